/*
 * Shows the logged-in user's profile and lets them resync it through QQ login, edit their motto
 * and grade, log out locally, or deregister the account. Every remote change ends by posting
 * EventLoginSucessful. This activity is registered for that event itself, so its own posts come
 * back to Event, which either refreshes the view or, while a deregistration is pending, sends the
 * deregistration request. Deregistration takes two steps: the confirm dialog sets loginOut and
 * snapshots username, then starts a QQ login. Only a later success event whose current username
 * matches that snapshot triggers loginOutAsync.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventChangeAvatar;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.LinearLayoutListItemView;
import com.zenrivik.book.view.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {


    TitleView personalInfoTitle;
    CircleImageView personalInfoHeader;
    TextView personalNickname;
    TextView personalSex;
    Button personalSyn;
    LinearLayout personalClassLl;
    TextView personalClassid;
    TextView personalMotto;
    LinearLayout personalMottoLl;
    Button personalExit;
    LinearLayoutListItemView personalLoginout;
    /**
     * Username captured when deregistration is confirmed; Event compares it with the current user
     * before sending the request.
     */
    String username;
    /**
     * Set true only by the deregistration confirm dialog and cleared just before the request is
     * sent, so a single confirmation leads to at most one request.
     */
    boolean loginOut=false;
    /**
     * Delivered on the main thread, so it can touch views and the shared user record directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginSucessful eventLoginSucessful) {
        if (eventLoginSucessful.getLoginSucessful()) {
            // Both conditions are needed: a success event from a motto or grade edit, or a login
            // as another user, must not deregister anyone.
            if (loginOut &&TextUtils.equals(username,MyApplication.getUserInfo().username)){
                // Clearing the flag before the asynchronous call means any further success events
                // fall through to the refresh branch.
                loginOut=false;
                AppService.getInstance().loginOutAsync(username, "", new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        // Code 0 means the server accepted the request. The stored credentials and
                        // the in-memory user are then wiped after a 2000 ms delay, so the toast is
                        // still shown before the screen closes.
                        if (response.body().code==0){
                            ToastUtils.show("注销成功！");
                            handler.postDelayed(()->{
                                spUtils.putString("QQ_openID",null);
                                spUtils.putString("username",null);
                                spUtils.putString("password",null);
                                MyApplication.userInfo=new User();
                                // onStop is called directly to dismiss the loading indicator
                                // before finish.
                                onStop();
                                finish();
                            },2000);
                        }else {
                            ToastUtils.show(response.body().msg);
                        }
                        // Runs straight away for both result codes, before the delayed cleanup.
                        stopLoading();
                    }
                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        super.onError(response);
                        ToastUtils.show("操作失败，请稍后重试");
                        stopLoading();
                    }
                });
            }else {
                // Refresh branch: the avatar event is posted before the view check, so other
                // listeners update even when this screen cannot.
                stopLoading();
                EventBus.getDefault().post(new EventChangeAvatar());
                UIUtil.showToast("信息同步成功！");
                // When canUpdateUI() returns false the fields are not redrawn, but the toast and
                // the event have already gone out.
                if (!canUpdateUI())
                    return;
                initView();
            }
        } else {
            // Edits that fail also post a false event, so they show this toast on top of their own
            // failure toast.
            UIUtil.showToast("信息同步失败！");
            stopLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // context is used later by Picasso and by loading dialogs opened from lambdas, where this
        // would not be the activity.
        context = this;
        ButterKnife.bind(this);
        // Guarded so that re-running onCreate cannot register twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        personalInfoTitle.setTitle("个人信息");
        personalInfoTitle.setLeftButtonAsFinish(this);
        initView();

    }

    /**
     * Fills the fields only when a username is set; with no user the layout's defaults stay in
     * place.
     */
    private void initView() {
        User userInfo = MyApplication.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.username)) {
            // Both cache policies are turned off, so a new avatar saved under the same URL is
            // fetched again instead of being served from a cache.
            Picasso.with(context)
                    .load(userInfo.avatar)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(personalInfoHeader);
            personalNickname.setText(userInfo.nickname);
            // Only 'M' shows "男"; any other value, including an unset char, shows "女".
            if (userInfo.sex=='M'){
                personalSex.setText("男");
            }else {
                personalSex.setText("女");
            }
            personalClassid.setText(getClass(userInfo.classid));
            // An empty motto leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(userInfo.motto)) {
                personalMotto.setText(userInfo.motto);
            }
        }
    }

    /**
     * Single click handler for every bound view; ids that have no case, such as the title, do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_syn:
                showLoading(this);
                // Shows loading first; the result comes back through the login callbacks and the
                // resulting event.
                socialHelper.loginQQ(this,this);
                break;
            case R.id.personal_motto_ll:
                // The input must be 2 to 30 characters; redd colors the counter when the length is
                // out of range.
                new MaterialDialog.Builder(this)
                        .title("个性签名")
                        .inputRangeRes(2, 30, R.color.redd)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("说点什么",MyApplication.getUserInfo().motto,(dialog1, input) -> {
                            // An unchanged motto sends nothing, so no event is posted and the
                            // dialog simply closes.
                            if (!MyApplication.getUserInfo().motto.equals(String.valueOf(input)))
                            {
                                showLoading(context, "正在提交信息...");
                                AppService.getInstance().updateUserInfoAsync(MyApplication.getUserInfo().username,
                                        "motto",String.valueOf(input), new JsonCallback<LslResponse<User>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<User>> response) {
                                                if (response.body().code == 0) {
                                                    UIUtil.showToast("修改成功！");
                                                    // The server's copy replaces the shared user record
                                                    // and is stored as JSON under "userInfo", so the
                                                    // saved record matches what the app holds in memory.
                                                    MyApplication.userInfo = response.body().data;
                                                    spUtils.putString("userInfo", JSON.toJSONString(response.body().data));
                                                    // The success event returns to this activity's Event
                                                    // handler, which refreshes the view.
                                                    EventBus.getDefault().post(new EventLoginSucessful(true));
                                                } else {
                                                    EventBus.getDefault().post(new EventLoginSucessful(false));
                                                    UIUtil.showToast("修改失败！");
                                                }
                                                stopLoading();
                                            }

                                            @Override
                                            public void onError(Response<LslResponse<User>> response) {
                                                super.onError(response);
                                                EventBus.getDefault().post(new EventLoginSucessful(false));
                                                UIUtil.showToast("修改失败！");
                                                stopLoading();
                                            }
                                        });
                            }

                        })
                        .positiveText("确定")
                        .show();
                break;
            case R.id.personal_class_ll:
                // The single-choice list opens preselected at the current classid, so classid is
                // used as an index into R.array.items.
                new MaterialDialog.Builder(this)
                        .title("选择所在年级")
                        .positiveText("确认")
                        .items(R.array.items)
                        .itemsCallbackSingleChoice(MyApplication.getUserInfo().classid, (dialog, itemView, which, text) -> {
                            // which is the index of the picked item; choosing the current grade
                            // sends nothing.
                            if (MyApplication.getUserInfo().classid!=which){
                                showLoading(context, "正在提交信息...");
                                // Written before the request, so "myclass" holds the new index
                                // whatever the server replies; the notes screen reads this key.
                                spUtils.putInt("myclass",which);
                                // The field name "class" and the index sent as a string are the
                                // form updateUserInfoAsync expects for this change.
                                AppService.getInstance().updateUserInfoAsync(MyApplication.getUserInfo().username, "class",
                                        String.valueOf(which), new JsonCallback<LslResponse<User>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<User>> response) {
                                        if (response.body().code == 0) {
                                            UIUtil.showToast("修改成功！");
                                            MyApplication.userInfo = response.body().data;
                                            spUtils.putString("userInfo", JSON.toJSONString(response.body().data));
                                            EventBus.getDefault().post(new EventLoginSucessful(true));
                                        } else {
                                            EventBus.getDefault().post(new EventLoginSucessful(false));
                                            UIUtil.showToast("修改失败！");
                                        }
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<User>> response) {
                                        super.onError(response);
                                        EventBus.getDefault().post(new EventLoginSucessful(false));
                                        UIUtil.showToast("修改失败！");
                                        stopLoading();
                                    }
                                });
                            }

                        return true; // allow selection
                })
                        .show();
                break;
            case R.id.personal_info_loginout:
                // The neutral button only dismisses the dialog; nothing is set unless the positive
                // button is pressed.
                new MaterialDialog.Builder(this)
                        .title("注销账号后，该账号将不再允许登录和使用")
                        .positiveText("确认")
                        .neutralText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The flag and the username snapshot must be set before loginQQ,
                                // because Event checks both when the login result arrives.
                                loginOut=true;
                                username=MyApplication.getUserInfo().username;
                                showLoading(PersonalInfoActivity.this);
                                socialHelper.loginQQ(PersonalInfoActivity.this,PersonalInfoActivity.this);
                            }
                        }).show();
                break;
            // Local logout only: the saved credentials and the in-memory user are reset and no
            // server call is made.
            case R.id.personal_exit:
                spUtils.putString("QQ_openID",null);
                spUtils.putString("username",null);
                spUtils.putString("password",null);
                MyApplication.userInfo=new User();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void loginSuccess(ThirdInfoEntity entity) {
        super.loginSuccess(entity);
        showLoading(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops a pending network callback's event from reaching a destroyed
        // activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
