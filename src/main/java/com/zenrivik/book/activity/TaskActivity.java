/*
 * Shows the daily task screen: a coin balance and a list of task rows. Each button opens another
 * screen, starts a QQ login when no user name is set, or reports a finished task to the server
 * through AppService.updateTaskInfoAsync. Each onResume calls the no-argument initView, which
 * fetches the user's task state and enables or disables each button; reward replies instead pass
 * the returned TaskModel to initView(TaskModel). The rating reward depends on call order: the
 * store tap sets sayGood, onPause stamps startTime, and onStart or onResume compare the elapsed
 * time before asking for the reward. EventBus delivers EventLoginSucessful back to this activity,
 * which ends the loading indicator that login and sign-in start.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.AppService;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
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

public class TaskActivity extends BaseActivity {

    @BindView(R.id.task_money_num)
    TextView taskMoneyNum;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.task_myinvite)
    TextView taskMyinvite;
    @BindView(R.id.task_my_exchange)
    TextView taskMyExchange;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.task_sign_rl)
    RelativeLayout taskSignRl;
    @BindView(R.id.task_publish_rl)
    RelativeLayout taskPublishRl;
    @BindView(R.id.task_study_rl)
    RelativeLayout taskStudyRl;
    @BindView(R.id.task_look_rl)
    RelativeLayout taskLookRl;
    @BindView(R.id.task_note_rl)
    RelativeLayout taskNoteRl;
    @BindView(R.id.task_star_rl)
    RelativeLayout taskStarRl;
    @BindView(R.id.task_hot_rl)
    RelativeLayout taskHotRl;
    @BindView(R.id.task_comment_rl)
    RelativeLayout taskCommentRl;
    @BindView(R.id.task_commenttop_rl)
    RelativeLayout taskCommenttopRl;
    @BindView(R.id.task_saygood_rl)
    RelativeLayout taskSaygoodRl;
    @BindView(R.id.task_question_rl)
    RelativeLayout taskQuestionRl;
    @BindView(R.id.task_saveurl_rl)
    RelativeLayout taskSaveurlRl;
    @BindView(R.id.task_ad_rl)
    RelativeLayout taskAdRl;
    @BindView(R.id.task_share_rl)
    RelativeLayout taskShareRl;
    @BindView(R.id.task_invite_rl)
    RelativeLayout taskInviteRl;
    @BindView(R.id.task_sign_btn)
    Button taskSignBtn;
    @BindView(R.id.task_publish_btn)
    Button taskPublishBtn;
    @BindView(R.id.task_study_btn)
    Button taskStudyBtn;
    @BindView(R.id.task_look_btn)
    Button taskLookBtn;
    @BindView(R.id.task_note_btn)
    Button taskNoteBtn;
    @BindView(R.id.task_star_btn)
    Button taskStarBtn;
    @BindView(R.id.task_hot_btn)
    Button taskHotBtn;
    @BindView(R.id.task_comment_btn)
    Button taskCommentBtn;
    @BindView(R.id.task_commenttop_btn)
    Button taskCommenttopBtn;
    @BindView(R.id.task_saygood_btn)
    Button taskSaygoodBtn;
    @BindView(R.id.task_question_btn)
    Button taskQuestionBtn;
    @BindView(R.id.task_saveurl_btn)
    Button taskSaveurlBtn;
    @BindView(R.id.task_ad_btn)
    Button taskAdBtn;
    @BindView(R.id.task_share_btn)
    Button taskShareBtn;
    @BindView(R.id.task_invite_btn)
    Button taskInviteBtn;
    /**
     * Set when the user leaves for the store to rate the app; onPause needs it to stamp startTime,
     * and onStart or onResume clear it once they have decided on the reward.
     */
    private Boolean sayGood = false;
    /**
     * Written by the sign-in worker thread and read later on the UI thread; true when at least one
     * stored WordTask matched a setting that is switched on.
     */
    private Boolean isAdd = false;
    /**
     * Milliseconds from System.currentTimeMillis, taken in onPause after the store was opened; 0
     * means no stamp has been taken yet, and later it keeps its last value.
     */
    private long startTime = 0;

    //监听推送过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt mEvent) {
        mEvent.getNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginSucessful msg) {
        // Both branches stop the loader, so any login result ends the indicator that loginSuccess,
        // loginTip or the sign-in tap started. The same goes for the sign-in or ad reward
        // successes, which post this event with true.
        if (msg.getLoginSucessful()) {
            stopLoading();
        } else {
            stopLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_task);
        fullScreen(this);
        // Task state is not loaded here but in onResume, which follows onCreate, so registration
        // only has to be in place before any login or reward event can arrive.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);


        // Picasso loads the cover drawable into the header image without blocking onCreate.
        Picasso.with(this).load(R.mipmap.bg_task_nav_spring).into(cover);
    }

    /**
     * Runs the parent's handling of a third-party login result, then shows a loader that stays up
     * until an EventLoginSucessful reaches the main-thread handler.
     */
    public void loginSuccess(ThirdInfoEntity thirdInfoEntity) {
        super.loginSuccess(thirdInfoEntity);
        showLoading(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for an object EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Every click first reads the current user from MyApplication. An empty or null username
     * (TextUtils.isEmpty covers both) sends the user to loginTip instead of the action. The
     * shortcuts into HomeActivity pick its page with a "page" extra of 0, 1 or 2.
     */
    @OnClick({R.id.task_invite_btn, R.id.task_myinvite, R.id.task_my_exchange, R.id.task_sign_btn, R.id.task_publish_btn, R.id.task_study_btn, R.id.task_look_btn, R.id.task_note_btn, R.id.task_star_btn, R.id.task_hot_btn, R.id.task_comment_btn, R.id.task_commenttop_btn, R.id.task_saygood_btn, R.id.task_question_btn, R.id.task_saveurl_btn, R.id.task_ad_btn, R.id.task_share_btn})
    public void onViewClicked(View view) {
        User user = MyApplication.getUserInfo();
        switch (view.getId()) {
            case R.id.task_invite_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    startActivity(new Intent(this, generalizeActivity.class));
                }

                break;
            case R.id.task_myinvite:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    startActivity(new Intent(this, MineInviteActivity.class));
                }

                break;

            case R.id.task_my_exchange:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    startActivity(new Intent(this, exchangeActivity.class));
                }

                break;
            // Sign-in starts two jobs at once: a worker thread that turns stored WordTask rows
            // into plan tasks, and the server call that records the "qiandao" task. Both the
            // worker's UI callback and the posted EventLoginSucessful call stopLoading.
            case R.id.task_sign_btn:          //签到
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                    break;
                }
                showLoading(this);
                new Thread(() -> {      //每日登录并签到,此条目按照系统设置中的通知打开状态与否，各增加一个计划任务
                    // DataSupport.findAll queries the local database, which is why this loop runs
                    // off the UI thread; an empty table leaves isAdd false, so no toast appears.
                    List<WordTask> dayList = DataSupport.findAll(WordTask.class);
                    isAdd = false;
                    for (WordTask word : dayList) {
                        // taskType is a comma list read by position. Slot 0 equal to 0 pairs with
                        // user.notifition, slot 1 equal to 1 with user.floating, and slot 2 equal
                        // to 2 with user.lockscreen. Because of else-if, each row calls randomAdd
                        // at most once. Example: "0,1,2" with notifition 0 and floating 1 fails
                        // the first test, passes the second and adds once; a later slot is parsed
                        // only when the earlier tests fail.
                        String[] taskType = word.getTaskType().split(",");
                        if (Integer.valueOf(taskType[0]) == 0 && user.notifition > 0) {
                            randomAdd(word.getTaskNum(), word.getKemu());
                            isAdd = true;
                        } else if (Integer.valueOf(taskType[1]) == 1 && user.floating > 0) {
                            randomAdd(word.getTaskNum(), word.getKemu());
                            isAdd = true;
                        } else if (Integer.valueOf(taskType[2]) == 2 && user.lockscreen > 0) {
                            randomAdd(word.getTaskNum(), word.getKemu());
                            isAdd = true;
                        }

                    }
                    // The toast and the loader must be touched on the UI thread, hence
                    // runOnUiThread after the loop ends.
                    runOnUiThread(() -> {
                        stopLoading();
                        if (dayList.size() > 0 && isAdd) {
                            Toast.makeText(MyApplication.getAppContext(), "计划任务添加成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).start();


                AppService.getInstance().updateTaskInfoAsync(user.username, "qiandao", "每日签到", "10", new JsonCallback<LslResponse<TaskModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<TaskModel>> response) {
                        // Code 0 means the server accepted the task. The cached balance is set to
                        // the click-time user's money plus 10, initView(TaskModel) redraws the
                        // buttons from the returned state, and the posted event makes this
                        // activity stop its loader.
                        if (response.body().code == 0) {
                            MyApplication.getUserInfo().money = user.money + 10;   //签到得到10学币
                            TaskModel dayTaskModel = response.body().data;
                            initView(dayTaskModel);
                            UIUtil.showSucceed(TaskActivity.this, "签到成功！学币+10，经验+5");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            // Any other code shows the server's own message and leaves the balance
                            // unchanged.
                            UIUtil.showToast(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<TaskModel>> response) {
                        super.onError(response);
                        UIUtil.showToast("未知错误！请稍后重试");
                    }
                });

                break;
            case R.id.task_publish_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent publish = new Intent(this, HomeActivity.class);
                    publish.putExtra("page", 1);
                    startActivity(publish);
                }
                break;
            case R.id.task_study_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("page", 2);
                    startActivity(homeIntent);
                }
                break;
            case R.id.task_look_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // Unlike the other page-1 shortcuts, this one also finishes the task screen,
                    // which removes it from the back stack.
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("page", 1);
                    startActivity(homeIntent);
                    finish();
                }
                break;
            case R.id.task_note_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("page", 1);
                    startActivity(homeIntent);
                }
                break;
            case R.id.task_star_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent recommend = new Intent(this, HomeActivity.class);
                    recommend.putExtra("page", 1);
                    startActivity(recommend);
                }
                break;
            case R.id.task_hot_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("page", 1);
                    startActivity(homeIntent);
                }
                break;
            case R.id.task_comment_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    // Page 0 of HomeActivity is the target for the comment task, while the study
                    // task uses page 2.
                    startActivity(new Intent(this, HomeActivity.class).putExtra("page", 0));
                }
                break;
            case R.id.task_commenttop_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                }
                break;
            case R.id.task_saygood_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    //去评分
                    MarketUtils.launchAppDetail(this, "com.zenrivik.book", "");
                    sayGood = true;
                }
                //玩家点击去好评，跳转到应用商店对应应用评论界面

                break;
            case R.id.task_question_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                }
                break;
            case R.id.task_saveurl_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                }
                break;
            case R.id.task_ad_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    loadAD();
                }

                break;
            case R.id.task_share_btn:
                if (TextUtils.isEmpty(user.username)) {
                    loginTip();
                } else {
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("page", 1);
                    startActivity(homeIntent);
                }
                break;
        }
    }

    /**
     * The stamp is taken only after a rating tap, so ordinary pauses leave startTime untouched.
     */
    @Override
    public void onPause() {
        super.onPause();
        //记录跳转去评分的时间
        if (sayGood) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Requests one interstitial ad and shows it as soon as it arrives. A failed load is only
     * logged with its error code and message. Clicking the ad reports the "guanggao" task worth 10
     * coins; on code 0 the cached user gains 10 coins and 5 experience, and EventLoginSucessful is
     * posted. Other codes and network errors are not reported to the user.
     */
    private void loadAD() {
        InterstitialAD iad = new InterstitialAD(this, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(
                        "AD_DEMO",
                        String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));

            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                // The username is read again at click time, since the click can come long after
                // loadAD started; with no username no report is sent.
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                    AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "guanggao", "点击广告", String.valueOf(10), new JsonCallback<LslResponse<TaskModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<TaskModel>> response) {
                            if (response.body().code == 0) {
                                UIUtil.showToast("点击广告，学币+10,经验+5");
                                MyApplication.getUserInfo().money += 10;
                                MyApplication.getUserInfo().experience += 5;
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }
                        }
                    });
                }
            }
        });
        iad.loadAD();
    }

    /**
     * Fetches the logged-in user's task state and sets each task button: a finished task disables
     * its button and shows a done label, an open one is enabled with its action label. The rating,
     * questionnaire and save rows are hidden once done, and the save row is hidden before the
     * request. With no username nothing is fetched and the balance views are hidden.
     */
    private void initView() {
        taskSaveurlRl.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().getTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<TaskModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<TaskModel>> response) {
                    // The reply arrives asynchronously, so canUpdateUI gates every view write
                    // below.
                    if (!canUpdateUI()) {
                        return;
                    }
                    if (response.body().code == 0) {
                        TaskModel taskModel = response.body().data;
                        taskMoneyNum.setVisibility(View.VISIBLE);
                        textView17.setVisibility(View.VISIBLE);
                        // The shown balance comes from the cached user in MyApplication, not from
                        // taskModel.
                        taskMoneyNum.setText(String.valueOf(MyApplication.getUserInfo().money));
                        // The three hidden rows stay hidden on later calls; nothing here makes
                        // them visible again.
                        if (taskModel.baocun) {
                            taskSaveurlRl.setVisibility(View.GONE);
                        }
                        if (taskModel.saygood) {
                            taskSaygoodRl.setVisibility(View.GONE);
                        }
                        if (taskModel.wenjuan) {
                            taskQuestionRl.setVisibility(View.GONE);
                        }
                        taskSignBtn.setEnabled(!taskModel.qiandao);  //签到任务签到完成为“true”
                        if (taskModel.qiandao) {
                            taskSignBtn.setText("已签到");
                        } else {
                            taskSignBtn.setText("签到");
                        }
                        taskStudyBtn.setEnabled(!taskModel.zhishidian);  //知识点
                        if (taskModel.zhishidian) {
                            taskStudyBtn.setText("已完成");
                        } else {
                            taskStudyBtn.setText("去学习");
                        }
                        taskLookBtn.setEnabled(!taskModel.wenzhang);  //广场阅读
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
                        taskShareBtn.setEnabled(!taskModel.fenxiang);  //分享
                        if (taskModel.fenxiang) {
                            taskShareBtn.setText("已分享");
                        } else {
                            taskShareBtn.setText("去分享");
                        }
                    }

                }

                @Override
                public void onError(Response<LslResponse<TaskModel>> response) {
                    super.onError(response);
                }
            });
        } else {
            taskMoneyNum.setVisibility(View.GONE);
            textView17.setVisibility(View.GONE);
        }

    }

    /**
     * Returning from the store runs onStart first, and onStart always clears sayGood. So this
     * check fires only when the activity resumes without a preceding onStart, for instance after a
     * pause while still visible, and its threshold is 3000 ms. Either way sayGood ends false, and
     * initView then reloads the task state from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sayGood && startTime > 0) {
            // Example: startTime 10000 and now 13200 give 3200, which is over 3000, so the
            // "saygood" report worth 50 coins is sent. A shorter stay sends nothing but still
            // clears sayGood, so the user must tap the rating button again.
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 3000) {
                AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "saygood", "给应用好评", "50", new JsonCallback<LslResponse<TaskModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<TaskModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            // The 50 coins are added to the cached user before initView(TaskModel)
                            // reads that balance for display.
                            MyApplication.getUserInfo().money = MyApplication.getUserInfo().money + 50;
                            TaskModel taskModel = response.body().data;
                            initView(taskModel);
                            UIUtil.showToast("评价完成！学币+50");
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
        initView();

    }

    /**
     * On the way back from the store this runs before onResume, so it is the check that normally
     * decides the rating reward, with a 3500 ms threshold. Leaving at 20000 and returning at 23000
     * gives 3000, too short; returning at 24000 gives 4000 and sends the report. It always clears
     * sayGood afterwards.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sayGood && startTime > 0) {
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 3500) {
                AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "saygood", "给应用好评", "50", new JsonCallback<LslResponse<TaskModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<TaskModel>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            // The balance is raised locally only after code 0, and the redraw uses
                            // the state the server returned.
                            MyApplication.getUserInfo().money = MyApplication.getUserInfo().money + 50;
                            TaskModel newModel = response.body().data;
                            initView(newModel);
                            UIUtil.showSucceed(TaskActivity.this, "评价完成！学币+50");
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
     * Applies a TaskModel returned by a reward call. It disables each finished task's button and
     * sets its done label, but unlike the no-argument initView it leaves open tasks' labels and
     * row visibility as they are. The balance it shows comes from the cached user, which each
     * caller raises before calling.
     */
    private void initView(TaskModel taskModel) {
        if (!canUpdateUI()) {
            return;
        }
        taskMoneyNum.setVisibility(View.VISIBLE);
        textView17.setVisibility(View.VISIBLE);
        taskMoneyNum.setText(String.valueOf(MyApplication.getUserInfo().money));
        taskSignBtn.setEnabled(!taskModel.qiandao);  //签到任务签到完成为“true”
        if (taskModel.qiandao) {
            taskSignBtn.setText("已签到");
        }
        taskStudyBtn.setEnabled(!taskModel.zhishidian);  //知识点
        if (taskModel.zhishidian) {
            taskStudyBtn.setText("已完成");
        }
        taskLookBtn.setEnabled(!taskModel.wenzhang);  //广场阅读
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
        taskShareBtn.setEnabled(!taskModel.fenxiang);  //分享
        if (taskModel.fenxiang) {
            taskShareBtn.setText("已分享");
        }
    }

    /**
     * Warns that login is needed, shows the loader and starts QQ login, passing this activity for
     * both arguments; the EventLoginSucessful handler clears the loader later.
     */
    private void loginTip() {
        UIUtil.showWarn(this, "请先登录后操作");
        showLoading(this);
        socialHelper.loginQQ(this, this);
    }

}
