package com.zenrivik.book.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

/**
 * The user's grade and how many classmates study in it, as the home page's class line shows.
 */
public class ClassGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group);
        findViewById(R.id.class_group_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.class_group_title);
        TextView num = findViewById(R.id.class_group_num);
        // A signed-in user's grade comes from the account, otherwise from the saved choice.
        int classid = TextUtils.isEmpty(MyApplication.getUserInfo().username)
                ? spUtils.getInt("myclass", 0) : MyApplication.getUserInfo().classid;
        title.setText(getClass(classid));
        AppService.getInstance().getClassNumInfoAsync(classid, new JsonCallback<LslResponse<String>>() {
            @Override
            public void onSuccess(Response<LslResponse<String>> response) {
                if (canUpdateUI() && response.body().code == 0) {
                    num.setText(response.body().data);
                }
            }
        });
    }
}
