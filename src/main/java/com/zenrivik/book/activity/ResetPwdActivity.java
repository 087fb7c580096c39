/*
 * Changes the signed-in user's password. commit checks the two password fields locally, then
 * checks that a user is signed in. Only after that does it send a single update request through
 * AppService while a loading dialog is shown. If the server answers with code 0, the screen
 * closes. Any other code shows the server's message and leaves the screen open. A network error
 * shows a failure toast.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
 * Changes the signed-in user's password: the new password is typed twice and sent as the
 * "password" field of the user info.
 */
public class ResetPwdActivity extends BaseActivity {

    private EditText resetPwdNew;
    private EditText resetPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        resetPwdNew = findViewById(R.id.reset_pwd_new);
        resetPwdAgain = findViewById(R.id.reset_pwd_again);
        findViewById(R.id.reset_pwd_back).setOnClickListener(v -> finish());
        findViewById(R.id.reset_pwd_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        // Spaces at either end are trimmed before the length check, so they neither count nor get
        // sent; for example "  abc12 " becomes "abc12", which has 5 characters and is rejected.
        String pwd = resetPwdNew.getText().toString().trim();
        if (pwd.length() < 6) {
            UIUtil.showToast("密码不能少于6位！");
            return;
        }
        // The repeat field is trimmed the same way, so "abc123" and "abc123 " count as equal.
        if (!pwd.equals(resetPwdAgain.getText().toString().trim())) {
            UIUtil.showToast("两次输入的密码不一致！");
            return;
        }
        // An empty username means no one is signed in, so the method stops before showing the
        // loading dialog or sending any request.
        String username = MyApplication.getUserInfo().username;
        if (TextUtils.isEmpty(username)) {
            UIUtil.showToast("请登录后操作");
            return;
        }
        // Both callbacks call stopLoading, so the dialog closes whether the request succeeds or
        // fails.
        showLoading(this, "正在提交信息...");
        AppService.getInstance().updateUserInfoAsync(username, "password", pwd, new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                stopLoading();
                // The password counts as changed only when the code is 0; otherwise the screen
                // stays open for another try.
                if (response.body().code == 0) {
                    UIUtil.showToast("修改成功！");
                    finish();
                } else {
                    UIUtil.showToast(response.body().msg);
                }
            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                super.onError(response);
                stopLoading();
                UIUtil.showToast("修改失败！");
            }
        });
    }
}
