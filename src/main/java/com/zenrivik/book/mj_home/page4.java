/*
 * Drives the task screen, which lists daily reward tasks, shows which ones the server reports as
 * finished, and turns taps into page switches, login prompts or reward requests. The no-argument
 * initView fetches task state through AppService.getTaskInfoAsync whenever the fragment resumes or
 * becomes visible, and initView(TaskModel) applies the TaskModel returned by each
 * updateTaskInfoAsync reward call. Reward callbacks raise the shared MyApplication user balance
 * locally, and the screen shows that local balance. EventBus links the screen to the rest of the
 * app between registration in onCreate and unregistration in onDestroy. The app-review reward
 * depends on lifecycle order: a tap sets sayGood, onPause stamps startTime, and onStart or
 * onResume asks for the reward only if enough time has passed.
 */
package com.zenrivik.book.mj_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.itingchunyu.badgeview.BadgeTextView;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LoginActivity;
import com.zenrivik.book.activity.MineInviteActivity;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.activity.generalizeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventChangePage;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.event.EventShowTaskDot;
import com.zenrivik.book.event.EventSystemInfo;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.MarketUtils;
import com.zenrivik.book.utils.UIUtil;

import java.util.List;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Relies on BaseFragment for canUpdateUI, showLoading, stopLoading, randomAdd and socialHelper,
 * none of which are declared here; every view access after asynchronous work is guarded by
 * canUpdateUI.
 */
public class page4 extends BaseFragment {

    /**
     * ButterKnife fills these views in onCreateView and releases them through unbinder in
     * onDestroyView, so they exist only while the view hierarchy does.
     */
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.taskQuestionTitle)
    TextView taskQuestionTitle;
    @BindView(R.id.taskQuestionBtn)
    Button taskQuestionBtn;
    @BindView(R.id.taskAdTitle)
    TextView taskAdTitle;
    @BindView(R.id.taskLookTitle)
    TextView taskLookTitle;
    @BindView(R.id.taskMyinvite)
    TextView taskMyinvite;
    @BindView(R.id.taskMyExchange)
    TextView taskMyExchange;
    @BindView(R.id.taskSaygoodBtn)
    Button taskSaygoodBtn;
    @BindView(R.id.taskCommentBtn)
    Button taskCommentBtn;
    @BindView(R.id.taskCommenttopBtn)
    Button taskCommenttopBtn;
    @BindView(R.id.taskHotBtn)
    Button taskHotBtn;
    @BindView(R.id.taskNoteBtn)
    Button taskNoteBtn;
    @BindView(R.id.taskStarBtn)
    Button taskStarBtn;
    @BindView(R.id.taskLookBtn)
    Button taskLookBtn;
    @BindView(R.id.taskAdBtn)
    Button taskAdBtn;
    @BindView(R.id.taskInviteTitle)
    TextView taskInviteTitle;
    @BindView(R.id.taskInviteBtn)
    Button taskInviteBtn;
    @BindView(R.id.taskSaygoodRl)
    RelativeLayout taskSaygoodRl;
    @BindView(R.id.taskPublishRl)
    RelativeLayout taskPublishRl;
    @BindView(R.id.taskStarRl)
    RelativeLayout taskStarRl;
    @BindView(R.id.taskSaygoodTitle)
    TextView taskSaygoodTitle;
    @BindView(R.id.taskCommentTitle)
    TextView taskCommentTitle;
    @BindView(R.id.taskCommenttopTitle)
    TextView taskCommenttopTitle;
    @BindView(R.id.taskHotTitle)
    TextView taskHotTitle;
    @BindView(R.id.taskNoteTitle)
    TextView taskNoteTitle;
    @BindView(R.id.taskStarTitle)
    TextView taskStarTitle;
    @BindView(R.id.taskAdRl)
    RelativeLayout taskAdRl;
    @BindView(R.id.taskInviteRl)
    RelativeLayout taskInviteRl;
    @BindView(R.id.task_publish_btn)
    Button taskPublishBtn;
    @BindView(R.id.task_publish_title)
    TextView taskPublishTitle;
    @BindView(R.id.task_money_num)
    TextView taskMoneyNum;
    @BindView(R.id.task_sign_title)
    TextView taskSignTitle;
    @BindView(R.id.task_study_title)
    TextView taskStudyTitle;
    @BindView(R.id.task_share_title)
    TextView taskShareTitle;
    @BindView(R.id.task_sign_btn)
    Button taskSignBtn;
    @BindView(R.id.task_study_btn)
    Button taskStudyBtn;
    @BindView(R.id.task_share_btn)
    Button taskShareBtn;
    @BindView(R.id.taskQuestionRl)
    RelativeLayout taskQuestionRl;
    @BindView(R.id.taskSaveurlTitle)
    TextView taskSaveurlTitle;
    @BindView(R.id.taskSaveurlBtn)
    Button taskSaveurlBtn;
    @BindView(R.id.taskSaveurlRl)
    RelativeLayout taskSaveurlRl;
    RelativeLayout taskSignRl;
    RelativeLayout taskStudyRl;
    RelativeLayout taskLookRl;
    RelativeLayout taskNoteRl;
    RelativeLayout taskCommentRl;
    RelativeLayout taskCommenttopRl;
    RelativeLayout taskShareRl;
    RelativeLayout taskHotRl;
    @BindView(R.id.scrollView3)
    ScrollView scrollView3;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.textView17)
    TextView textView17;
    private static final String TAG = "page4";
    /**
     * A small red dot attached to the sign-in title, built in onCreateView, hidden at first, and
     * switched on or off only by EventShowTaskDot.
     */
    private BadgeTextView mBadgeView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it stays null until
     * the first view is created.
     */
    Unbinder unbinder;
    // PopupWindow对象
    private PopupWindow popupWindow;
    /**
     * Root of the inflated task layout, replaced on each onCreateView and detached from its parent
     * in onDestroyView.
     */
    private View layout;
    // 刷新界面
    private Boolean refresh = false;
    //是否好评
    Boolean sayGood = false;
    //是否添加了计划任务
    Boolean isAdd = false;
    //记录跳转商店评价的时间
    long startTime = 0;


    /**
     * Only an event carrying the number 10 sets refresh; any other number leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt int1) {
        if (int1.getNumber() == 10) {
            refresh = true;
        }
    }

    /**
     * Applies the server's system switches to the review and ad rows; onCreateView hides both
     * rows, so they appear only after this event reports the matching flag as true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventSystemInfo event) {
        if(canUpdateUI()){
            if (MyApplication.systemInfoModel.open_saygood) {
                taskSaygoodRl.setVisibility(View.VISIBLE);
            } else {
                taskSaygoodRl.setVisibility(View.GONE);
            }

            if (MyApplication.systemInfoModel.touch_ad) {
                taskAdRl.setVisibility(View.VISIBLE);
            } else {
                taskAdRl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Both outcomes close the loading indicator opened by loginTip or loginSuccess, so a failed or
     * cancelled login does not leave the spinner showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginSucessful event) {
        if (unbinder != null && event.getLoginSucessful()) {//登录成功
            stopLoading();
        } else {
            stopLoading();
        }
    }

    /**
     * The null checks cover events that arrive after registration in onCreate but before
     * onCreateView has built the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventShowTaskDot event) {
        if (event.isShow()) {
            if (mBadgeView != null) {
                mBadgeView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBadgeView != null) {
                mBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, which is why handlers check canUpdateUI or
        // null before touching views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        layout = inflater.inflate(R.layout.home_task, null);
        unbinder = ButterKnife.bind(this, layout);
        Picasso.with(getContext()).load(R.mipmap.bg_task_nav_spring).into(cover);
        // Both rows start hidden and are shown only by the EventSystemInfo handler.
        taskSaygoodRl.setVisibility(View.GONE);
        taskAdRl.setVisibility(View.GONE);

        mBadgeView = new BadgeTextView(getActivity());
        mBadgeView.setTargetView(taskSignTitle);
        // Starts the badge at a count of 0 with a red background and fixed radius and padding, so
        // it is drawn as a dot rather than a number.
        mBadgeView.setBadgeCount(0).setBackgroundColor(getActivity().getResources().getColor(R.color.red)).setmDefaultRadius(8).setmDefaultRightPadding(-2).setmDefaultTopPadding(10);
        mBadgeView.setVisibility(View.GONE);

        return layout;
    }

    /**
     * Refreshes the whole task list from the server for the logged-in user; when no one is logged
     * in it only hides the balance and makes no request.
     */
    private void initView() {
        if(!canUpdateUI()){
            return;
        }
        // The save-page row is hidden at the start of every refresh, and nothing in this method
        // shows it again.
        taskSaveurlRl.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            // The username decides whether a user is logged in, and it is also the key the server
            // uses to look up task state.
            AppService.getInstance().getTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<TaskModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<TaskModel>> response) {
                    // The response can arrive after the view is gone, so the callback stops unless
                    // the UI can still be updated.
                    if(!canUpdateUI()){
                        return;
                    }
                    // Only code 0 updates the screen; any other code, or onError, leaves every
                    // view as it was.
                    if (response.body().code == 0) {
                        // An exception partway through is caught and ignored, so views set before
                        // the failure keep their new state and later ones keep their old state.
                        try {
                            TaskModel taskModel = response.body().data;
                            // Publishes the fetched model app-wide so other code can read the
                            // latest task state.
                            MyApplication.taskModel = response.body().data;
                            taskMoneyNum.setVisibility(View.VISIBLE);
                            textView17.setVisibility(View.VISIBLE);
                            // The balance comes from the locally held user object, not from this
                            // response.
                            taskMoneyNum.setText(String.valueOf(MyApplication.getUserInfo().money));
                            // Finished tasks hide their rows, but this method never shows a row
                            // again, so a row stays hidden until the view is rebuilt.
                            if (taskModel.baocun) {
                                taskSaveurlRl.setVisibility(View.GONE);
                            }
                            if (taskModel.saygood) {
                                taskSaygoodRl.setVisibility(View.GONE);
                            }
                            if (taskModel.wenjuan) {
                                taskQuestionRl.setVisibility(View.GONE);
                            }
                            // Each flag both disables its button and picks its label; for example
                            // qiandao true gives a disabled button reading 已签到, and false gives an
                            // enabled button reading 签到.
                            taskSignBtn.setEnabled(!taskModel.qiandao);
                            if (taskModel.qiandao) {
                                taskSignBtn.setText("已签到");
                            } else {
                                taskSignBtn.setText("签到");
                            }
                            taskStudyBtn.setEnabled(!taskModel.zhishidian);
                            if (taskModel.zhishidian) {
                                taskStudyBtn.setText("已完成");
                            } else {
                                taskStudyBtn.setText("去学习");
                            }
                            taskLookBtn.setEnabled(!taskModel.wenzhang);
                            if (taskModel.wenzhang) {
                                taskLookBtn.setText("已完成");
                            } else {
                                taskLookBtn.setText("去看");
                            }
                            taskNoteBtn.setEnabled(!taskModel.biji);
                            if (taskModel.biji) {
                                taskNoteBtn.setText("已完成");
                            } else {
                                taskNoteBtn.setText("去写");
                            }
                            taskSaygoodBtn.setEnabled(!taskModel.saygood);
                            taskQuestionBtn.setEnabled(!taskModel.wenjuan);
                            taskSaveurlBtn.setEnabled(!taskModel.baocun);
                            taskAdBtn.setEnabled(!taskModel.guanggao);
                            if (taskModel.guanggao) {
                                taskAdBtn.setText("已点击");
                            } else {
                                taskAdBtn.setText("去完成");
                            }
                            taskShareBtn.setEnabled(!taskModel.fenxiang);
                            if (taskModel.fenxiang) {
                                taskShareBtn.setText("已分享");
                            } else {
                                taskShareBtn.setText("去分享");
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onError(Response<LslResponse<TaskModel>> response) {
                    super.onError(response);
                }
            });
        } else {
            // Logged-out users see no balance and no label beside it.
            taskMoneyNum.setVisibility(View.GONE);
            textView17.setVisibility(View.GONE);
        }
    }


    /**
     * Pays the review reward when the user returns from the market page; it then refreshes the
     * task list whenever the UI can still be updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sayGood && startTime > 0) {
            // The elapsed time since onPause must be over 3000 ms; for example a pause at 10000
            // and a resume at 12500 gives 2500, so no request is sent.
            if (System.currentTimeMillis() - startTime > 3000) {//给应用评价50学币
                AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "saygood", "给应用好评", "50", new JsonCallback<LslResponse<TaskModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<TaskModel>> response) {
                        if(!canUpdateUI()){
                            return;
                        }
                        if (response.body().code == 0) {
                            // The balance is raised locally by the same 50 sent to the server, so
                            // the screen shows it without fetching again.
                            MyApplication.getUserInfo().money += 50;
                            MyApplication.taskModel = response.body().data;
                            initView(MyApplication.taskModel);
                            UIUtil.showSucceed(getActivity(), "评价完成！学币+50");
                            // Posting a successful login event lets subscribers such as this
                            // fragment's handler stop any loading indicator and lets others reload
                            // user data.
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(getActivity(), response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<TaskModel>> response) {
                        super.onError(response);
                        UIUtil.showFail(getActivity(), "操作失败！请稍后重试");
                    }
                });
            }
            // The flag is cleared whether or not the reward was requested, so a return that comes
            // too early forfeits it until the user taps the button again.
            sayGood = false;
        } else {
            sayGood = false;
        }
        if(canUpdateUI()){
            try {
                // Any exception from the refresh is caught and ignored here.
                initView();
            }catch (Exception e){
            }
        }
    }

    /**
     * Used by pager-style hosts; each time the fragment becomes visible and its UI can be updated,
     * the task list is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 相当于onHiddenChanged，Fragment隐藏显示。
            if (canUpdateUI()) {
               try{
                   initView();
               }catch (Exception e){
               }
            }
        }
    }

    /**
     * Used by show/hide-style hosts; only the change to visible triggers a refresh, and hiding
     * does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
        } else {
            if(canUpdateUI()){
                try {
                    initView();
                }catch (Exception e){
                }
            }
        }
    }


    /**
     * Detaches the root layout before the base class tears the view down, then releases the
     * ButterKnife bindings.
     */
    @Override
    public void onDestroyView() {
        Log.d("settingFrag", "destroyAccView");
        // The cast assumes the root view is still attached to a ViewGroup parent at this point.
        if (layout != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Shows a loading indicator once third-party login succeeds; the EventLoginSucessful handler
     * closes it.
     */
    @Override
    public void loginSuccess(ThirdInfoEntity info) {
        super.loginSuccess(info);
        showLoading(getContext());
    }


    /**
     * Ends the EventBus registration made in onCreate and releases the social login helper; the
     * isRegistered check keeps a second unregister call from running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    /**
     * Handles every task button and link; each branch first requires a non-empty username and
     * otherwise sends the user to loginTip.
     */
    @OnClick({R.id.task_ad_btn, R.id.task_comment_btn, R.id.task_commenttop_btn, R.id.task_hot_btn, R.id.task_invite_btn, R.id.task_look_btn, R.id.task_my_exchange, R.id.task_myinvite, R.id.task_note_btn, R.id.task_publish_btn, R.id.task_question_btn, R.id.task_saveurl_btn, R.id.task_saygood_btn, R.id.task_share_btn, R.id.task_sign_btn, R.id.task_star_btn, R.id.task_study_btn})
    public void onViewClicked(View view) {
        // The user is read once per click; the sign-in worker thread and its callback capture this
        // same object.
        User user = MyApplication.getUserInfo();
        switch (view.getId()) {
            case R.id.task_sign_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // The loading indicator opened here is closed by the worker thread once it has
                    // scanned the local word tasks.
                    showLoading(getContext());
                    final Activity activity = getActivity();
                    // Reads all LitePal WordTask rows off the UI thread; the activity is captured
                    // first so the thread can post back to it.
                    new Thread(() -> {
                        List<WordTask> wordTasks = DataSupport.findAll(WordTask.class);
                        for (WordTask wordTask : wordTasks) {
                            // Each task type is read as three comma-separated integers; for
                            // "0,1,2" with notifition 0 and floating 3 the first test fails and
                            // the second calls randomAdd, while a later position is parsed only
                            // when every earlier test fails.
                            String[] type = wordTask.getTaskType().split(",");
                            if (Integer.valueOf(type[0]) == 0 && user.notifition > 0) {
                                randomAdd(wordTask.getKemu());
                                isAdd = true;
                            } else if (Integer.valueOf(type[1]) == 1 && user.floating > 0) {
                                randomAdd(wordTask.getKemu());
                                isAdd = true;
                            } else if (Integer.valueOf(type[2]) == 2 && user.lockscreen > 0) {
                                randomAdd(wordTask.getKemu());
                                isAdd = true;
                            }
                        }
                        // Returns to the UI thread to close the loading indicator; the toast
                        // appears only if at least one task was found and isAdd is true.
                        activity.runOnUiThread(() -> {
                            stopLoading();
                            if (wordTasks.size() > 0 && isAdd) {
                                Toast.makeText(MyApplication.getAppContext(), "计划任务添加成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }).start();
                    // The sign-in request runs at the same time as the worker thread and sends the
                    // sign title's current text as its label with a reward of 10.
                    AppService.getInstance().updateTaskInfoAsync(user.username, "qiandao", taskSignTitle.getText().toString(), "10", new JsonCallback<LslResponse<TaskModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<TaskModel>> response) {
                            if (response.body().code == 0) {
                                // The new balance is computed from the captured user's money, so
                                // 90 becomes 100.
                                MyApplication.getUserInfo().money = user.money + 10;
                                TaskModel taskModel = response.body().data;
                                initView(taskModel);
                                UIUtil.showSucceed(getActivity(), "签到成功！学币+10，经验+5");
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            } else
                                UIUtil.showFail(getActivity(), response.body().msg);
                        }

                        @Override
                        public void onError(Response<LslResponse<TaskModel>> response) {
                            super.onError(response);
                            UIUtil.showFail(getActivity(), "未知错误！请稍后重试");
                        }
                    });
                }
                break;
            // Page switches are posted as EventChangePage indexes: study uses 2, share, star,
            // publish, look and hot use 1, and comment and note use 0.
            case R.id.task_study_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // 开始学习
                    EventBus.getDefault().post(new EventChangePage(2));
                }
                break;
            case R.id.task_share_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // 去分享
                    EventBus.getDefault().post(new EventChangePage(1));
                }
                break;
            case R.id.task_star_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // 去收藏

                    EventBus.getDefault().post(new EventChangePage(1));
                }
                break;
            case R.id.task_publish_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // 去发表
                    EventBus.getDefault().post(new EventChangePage(1));
                }
                break;
            // Opens the store page for this app's package and sets sayGood so that onPause can
            // time the visit.
            case R.id.task_saygood_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //给应用好评
                    MarketUtils.launchAppDetail(MyApplication.getAppContext(), "com.zenrivik.book", "");
                    sayGood = true;
                }
                break;
            // The questionnaire, save-page and comment-top buttons only check the login in this
            // handler and take no further action.
            case R.id.task_question_btn:

                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //填写问卷
                }
                break;
            case R.id.task_myinvite:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {

                    startActivity(new Intent(getActivity(), MineInviteActivity.class));
                }
                break;
            case R.id.task_my_exchange:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {

                    startActivity(new Intent(getActivity(), exchangeActivity.class));
                }
                break;
            case R.id.task_saveurl_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去保存网页
                }
                break;

            // The ad reward is not claimed here; it is claimed only when loadAD reports a click on
            // the loaded ad.
            case R.id.task_ad_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去点击广告获奖励
                    loadAD();
                }
                break;
            // Invitation opens generalizeActivity, while the "my invite" link opens
            // MineInviteActivity.
            case R.id.task_invite_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去邀请好友
                    getActivity().startActivity(new Intent(getContext(), generalizeActivity.class));
                }
                break;
            case R.id.task_look_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去阅读文摘
                    EventBus.getDefault().post(new EventChangePage(1));
                }
                break;
            case R.id.task_hot_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去查看热榜
                    EventBus.getDefault().post(new EventChangePage(1));
                }
                break;
            case R.id.task_commenttop_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去点赞
                }
                break;

            case R.id.task_comment_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去评论
                    EventBus.getDefault().post(new EventChangePage(0));
                }
                break;
            case R.id.task_note_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去写笔记
                    EventBus.getDefault().post(new EventChangePage(0));

                }
                break;
        }
    }

    /**
     * Records when the user left for the store page; the timestamp is taken only while sayGood is
     * set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sayGood)
            startTime = System.currentTimeMillis();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    //加载插屏广告
    private void loadAD() {
        // A new interstitial is created on each tap, and its listener holds the only reference to
        // it.
        InterstitialAD iad = new InterstitialAD(getActivity(), "YOUR_APP_ID", "YOUR_POS_ID");
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad is shown as soon as it loads, so the user never has to tap a second time.
                iad.show();
            }

            @Override
            public void onNoAD(AdError error) {
                // When no ad is available, only the error code and message are logged and the user
                // sees nothing.
                Log.i(
                        "AD_DEMO",
                        String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
            }


            // Each click on the ad claims the guanggao reward of 10 for the logged-in user.
            @Override
            public void onADClicked() {
                super.onADClicked();
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "guanggao", "点击广告",
                            String.valueOf(10), new JsonCallback<LslResponse<TaskModel>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<TaskModel>> response) {
                                    // Only code 0 changes anything; the balance rises by 10 and
                                    // experience by 5 locally before the returned model is
                                    // applied.
                                    if (response.body().code == 0) {
                                        UIUtil.showToast("点击广告，学币+10,经验+5");
                                        MyApplication.getUserInfo().money += 10;
                                        MyApplication.getUserInfo().experience += 5;
                                        TaskModel taskModel = response.body().data;
                                        initView(taskModel);
                                    }
                                }
                            });
                }
            }
        });

        iad.loadAD();
    }

    /**
     * The same review-reward check as in onResume, but with a 3500 ms threshold; it clears sayGood
     * either way.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sayGood && startTime > 0) {
            // For example, startTime 10000 and a return at 14000 gives 4000, which is over 3500,
            // so the reward request is sent.
            if (System.currentTimeMillis() - startTime > 3500) {//给应用评价50学币
                AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "saygood", "给应用好评", "50", new JsonCallback<LslResponse<TaskModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<TaskModel>> response) {
                        // Unlike onResume, failures here are shown as plain toasts, and the
                        // returned model is applied without being stored in MyApplication.
                        if (response.body().code == 0) {
                            MyApplication.getUserInfo().money += 50;
                            TaskModel taskModel = response.body().data;
                            initView(taskModel);
                            UIUtil.showSucceed(getActivity(), "评价完成！学币+50");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {

                            UIUtil.showToast(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<TaskModel>> response) {
                        super.onError(response);
                        UIUtil.showToast("操作失败！请稍后重试");
                    }
                });
            }
            sayGood = false;
        } else {
            sayGood = false;
        }
    }

    /**
     * Applies a TaskModel returned by a reward call; it never hides rows, and it only writes the
     * finished-state labels.
     */
    private void initView(TaskModel taskModel) {
        if(!canUpdateUI()){
            return;
        }
        // Shows the locally updated balance, because each caller raises the money before calling
        // this method.
        taskMoneyNum.setVisibility(View.VISIBLE);
        textView17.setVisibility(View.VISIBLE);
        taskMoneyNum.setText(String.valueOf(MyApplication.getUserInfo().money));
        // When a flag is false the button is re-enabled but its label is left as it already was.
        taskSignBtn.setEnabled(!taskModel.qiandao);
        if (taskModel.qiandao) {
            taskSignBtn.setText("已签到");
        }
        taskStudyBtn.setEnabled(!taskModel.zhishidian);
        if (taskModel.zhishidian) {
            taskStudyBtn.setText("已完成");
        }
        taskLookBtn.setEnabled(!taskModel.wenzhang);
        if (taskModel.wenzhang) {
            taskLookBtn.setText("已完成");
        }
        taskNoteBtn.setEnabled(!taskModel.biji);
        if (taskModel.biji) {
            taskNoteBtn.setText("已完成");
        }
        taskSaygoodBtn.setEnabled(!taskModel.saygood);
        if (taskModel.saygood) {
            taskSaygoodBtn.setText("已好评");
        }
        taskQuestionBtn.setEnabled(!taskModel.wenjuan);
        if (taskModel.wenjuan) {
            taskQuestionBtn.setText("已填写");
        }
        taskSaveurlBtn.setEnabled(!taskModel.baocun);
        if (taskModel.baocun) {
            taskSaveurlBtn.setText("已保存");
        }
        taskAdBtn.setEnabled(!taskModel.guanggao);
        if (taskModel.guanggao) {
            taskAdBtn.setText("已点击");
        }
        taskShareBtn.setEnabled(!taskModel.fenxiang);
        if (taskModel.fenxiang) {
            taskShareBtn.setText("已分享");
        }

    }

    /**
     * Sends a logged-out user to log in after a toast, using the phone LoginActivity when
     * phone_login is on and QQ login through socialHelper otherwise.
     */
    private void loginTip() {
        UIUtil.showToast("请登录后再操作！");
        if (MyApplication.systemInfoModel.phone_login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // The indicator shown before the QQ login is closed by the EventLoginSucessful
            // handler.
            showLoading(getContext());
            socialHelper.loginQQ(getActivity(), this);
        }
    }


}
