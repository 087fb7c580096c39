/*
 * Verifies a phone number by SMS and then saves it to the logged-in user's profile. Tapping the
 * get-code button validates the typed number, asks SMSSDK to send a code and starts a 120-second
 * countdown that disables the button. Tapping commit sends the typed code back to SMSSDK. SMSSDK
 * reports results to the event handler `eh`, which turns them into messages on `handler`. A
 * verified result leads to `startCheck`, which uploads the number through AppService and closes
 * the screen. The `phone` field is set only when a code is requested, so submission uses the
 * number a code was sent to.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.TextUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.TitleView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CheckPhoneActivity extends BaseActivity {
    private static final String TAG = "CheckPhoneActivity";
    /**
     * Message codes that `eh` posts to `handler`, which moves SDK results onto the thread that
     * created the activity.
     */
    private static final int GET_VERCODE_SUC = 1;
    private static final int GET_VERCODE_FAILED = 2;
    private static final int VERIFY_SUC = 3;
    private static final int VERIFY_FAILED = 4;
    private static final int SMART_SUC = 102;
    /**
     * Country code sent with both the request-code and submit-code SMSSDK calls.
     */
    private static final String COUNTRY_CODE = "86";


    TitleView checkPhoneTitleBar;
    EditText checkPhonePhone;
    EditText checkPhoneCode;
    Button checkPhoneGetCode;
    RelativeLayout resetLocation;
    Button checkPhoneCommit;
    TextView checkPhoneTip;


    private String phone;
    /**
     * Set once SMSSDK confirms a code was sent. After that, an SDK error is reported as a wrong
     * code instead of a failed send.
     */
    private boolean getCode = false;
    private boolean passCheck = false;

    /**
     * Held so onDestroy can cancel the countdown.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        ButterKnife.bind(this);
        SMSSDK.registerEventHandler(eh);
        checkPhoneTitleBar.setTitle("短信验证");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_phone_get_code:
                getVerCode();
                break;
            case R.id.check_phone_commit:
                submit();
                break;
        }
    }

    /**
     * Checks in order that a code was requested, a number is typed, the stored number is valid and
     * a code is typed. Only then does it show loading and submit; the outcome arrives later in
     * `eh`.
     */
    private void submit() {

        String code = checkPhoneCode.getText().toString().trim();
        // Text in the box with an empty `phone` means no code was ever requested.
        if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(checkPhonePhone.getText().toString().trim())) {
            showCrouton("请先获取验证码！");
            return;
        }
        if (TextUtils.isEmpty(checkPhonePhone.getText().toString().trim())) {
            showCrouton("请填写手机号码！");
            return;
        }

        // Validates `phone`, the number the code was requested for, rather than the current box
        // text.
        if (!TextUtil.isMobile(phone)) {
            showCrouton("手机号格式不正确！");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showCrouton("请填写验证码！");
            return;
        }
        showLoading(this);

        SMSSDK.submitVerificationCode(COUNTRY_CODE, phone, code);

    }

    /**
     * Shows the alert inside the reset_location layout rather than over the whole window.
     */
    private void showCrouton(String content) {
        Crouton.makeText(this, content, Style.ALERT, R.id.reset_location).show();
    }

    private void getVerCode() {
        // Stored before validation, so a rejected number still replaces the earlier one.
        phone = checkPhonePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showCrouton("手机号不能为空！");
            return;
        }
        if (!TextUtil.isMobile(phone)) {
            showCrouton("手机号格式不正确！");
            return;
        }

        SMSSDK.getVerificationCode(COUNTRY_CODE, phone);
        timeCount = null;
        // 120000 ms in total with a tick every 1000 ms, so the button label updates once per
        // second for two minutes.
        timeCount = new TimeCount(120000, 1000, this);// 构造CountDownTimer对象
        timeCount.start();

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            switch (type) {
                // No break here, so SMART_SUC falls through to VERIFY_SUC: the fixed code is
                // filled in and the same upload runs as for a normal verified code.
                case SMART_SUC:
                    // 智能验证通过，填入验证码后继续
                    checkPhoneCode.setText("9527");
                case VERIFY_SUC:
                    startCheck();
                    break;
                // Both failure cases clear the loading indicator shown by submit.
                case GET_VERCODE_FAILED:
                    UIUtil.showToast(CheckPhoneActivity.this, "获取验证码失败！");
                    stopLoading();
                    break;
                case VERIFY_FAILED:
                    UIUtil.showToast(CheckPhoneActivity.this, "你输入的验证码不正确！");
                    stopLoading();
                    break;
            }
        }
    };

    /**
     * Static nested class with an explicit activity reference; onDestroy cancels it so no further
     * callbacks reach the views.
     */
    private static class TimeCount extends CountDownTimer {
        private CheckPhoneActivity activity;

        public TimeCount(long millisInFuture, long countDownInterval, CheckPhoneActivity activity) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.activity = activity;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            activity.checkPhoneGetCode.setClickable(true);
            activity.checkPhoneGetCode.setBackgroundResource(R.drawable.reset_pwd_btn_bg);
            activity.checkPhoneGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            activity.checkPhoneGetCode.setBackgroundResource(R.drawable.button_border_radius_no);
            activity.checkPhoneGetCode.setClickable(false);
            // Whole seconds left, rounded down by integer division: 45500 ms shows 45.
            activity.checkPhoneGetCode.setText(millisUntilFinished / 1000 + "秒后可重试");
        }
    }

    /**
     * SMSSDK callback; it only sets flags and posts messages, leaving UI work to `handler`.
     */
    private EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 回调完成
                try {
                    // A Boolean true result is treated as a passed smart verification and posts
                    // SMART_SUC. Non-Boolean data throws ClassCastException, which is ignored so
                    // the event checks below still run.
                    boolean is = (boolean) data;
                    if (is) {
                        handler.sendEmptyMessageDelayed(SMART_SUC, 0);
                        passCheck = true;
                    }
                } catch (ClassCastException e) {
                }

                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 提交验证码成功
                    Log.e(TAG, "提交验证码成功");
                    // Waits 3000 ms before the upload starts; VERIFY_FAILED below uses the same
                    // delay.
                    handler.sendEmptyMessageDelayed(VERIFY_SUC, 3000);

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // 获取验证码成功
                    Log.e(TAG, "获取验证码成功");
                    getCode = true;
                    handler.sendEmptyMessage(GET_VERCODE_SUC);

                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    //返回支持发送验证码的国家列表
                    Log.e(TAG, "返回支持发送验证码的国家列表成功");

                }
            } else {
                try {
                    Log.e(TAG, "回调操作异常");
                    // Once a code has been sent, any SDK error counts as a wrong code; before
                    // that, it counts as a failed send.
                    if (getCode) {
                        handler.sendEmptyMessageDelayed(VERIFY_FAILED, 3000);
                    } else {
                        handler.sendEmptyMessage(GET_VERCODE_FAILED);
                        getCode = false;
                    }

                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Requires a logged-in username, then asks AppService to set that user's "phone" field to
     * `phone`. On response code 0 it updates the cached user and finishes the activity 2 seconds
     * later; otherwise it shows the server's message.
     */
    private void startCheck() {

        String userId = MyApplication.getUserInfo().username;
        if (TextUtils.isEmpty(userId)) {
            UIUtil.showToast("请登录后操作");
            stopLoading();
            return;
        }

        AppService appService = AppService.getInstance();
        appService.updateUserInfoAsync(userId, "phone", phone, new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                if (response.body().code == 0) {
                    UIUtil.showSucceed(CheckPhoneActivity.this, "验证通过！");
                    MyApplication.getUserInfo().phone = phone;
                    // Closes the screen 2000 ms later, after the success message has been shown.
                    handler.postDelayed(() -> {
                        CheckPhoneActivity.this.onStop();
                        CheckPhoneActivity.this.finish();
                    }, 2000);
                } else {
                    showCrouton(response.body().msg);
                }
                stopLoading();
            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                super.onError(response);
                showCrouton("操作失败，请稍后重试");
                stopLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eh);
        handler.removeCallbacksAndMessages(null);
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
        Log.e(TAG, "Activity成功销毁");
    }
}
