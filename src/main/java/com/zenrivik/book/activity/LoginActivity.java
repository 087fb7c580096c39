package com.zenrivik.book.activity;

import android.os.Bundle;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventLoginSucessful;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login entry: the button runs the QQ login; BaseActivity.loginSuccess signs in on the server and
 * posts EventLoginSucessful, which closes this screen on success.
 */
public class LoginActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginSucessful event) {
        stopLoading();
        if (event.getLoginSucessful()) {
            // Closed after the login handler has run, so it can still open phone verification.
            handler.post(this::finish);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        findViewById(R.id.login_back).setOnClickListener(v -> finish());
        findViewById(R.id.login_qq).setOnClickListener(v -> {
            showLoading(this);
            socialHelper.loginQQ(this, this);
        });
    }
}
