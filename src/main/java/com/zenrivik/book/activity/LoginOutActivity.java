/*
 * Shows a notice with the bound phone and, on confirm, asks the server to delete the signed-in
 * account, then wipes the stored login.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

/**
 * Deletes the signed-in account (started for result 100 with the account's "phone"). After the
 * server removes it, the saved login is cleared and result 1 tells the caller to close.
 */
public class LoginOutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out);
        String phone = getIntent().getStringExtra("phone");
        TextView phoneView = findViewById(R.id.login_out_phone);
        // The notice says a deleted account can no longer sign in, then shows either the phone
        // passed in or that no phone is bound.
        phoneView.setText("注销账号后，该账号将不再允许登录和使用。\n"
                + (TextUtils.isEmpty(phone) ? "当前账号未绑定手机" : "当前账号绑定手机：" + phone));
        findViewById(R.id.login_out_back).setOnClickListener(v -> finish());
        findViewById(R.id.login_out_commit).setOnClickListener(v -> loginOut());
    }

    private void loginOut() {
        String username = MyApplication.getUserInfo().username;
        // With no signed-in user a toast asks the user to log in, and no request is sent.
        if (TextUtils.isEmpty(username)) {
            UIUtil.showToast("请登录后操作");
            return;
        }
        showLoading(this);
        AppService.getInstance().loginOutAsync(username, "", new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                stopLoading();
                if (response.body().code == 0) {
                    UIUtil.showToast("注销成功！");
                    // The three saved login values are overwritten with null, and the in-memory
                    // user is replaced by an empty User, so getUserInfo no longer returns the
                    // deleted account.
                    spUtils.putString("QQ_openID", null);
                    spUtils.putString("username", null);
                    spUtils.putString("password", null);
                    MyApplication.userInfo = new User();
                    setResult(1);
                    finish();
                } else {
                    // A failure code shows the server's message and keeps the screen open.
                    UIUtil.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                super.onError(response);
                // The spinner is stopped on network errors too, so the screen stays usable for
                // another try.
                stopLoading();
                UIUtil.showToast("操作失败，请稍后重试");
            }
        });
    }
}
