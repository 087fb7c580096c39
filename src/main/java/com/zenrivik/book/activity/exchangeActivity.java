/*
 * Shows a redemption screen where the logged-in user spends a balance on timed features
 * (notification, floating, lockscreen, treehole, and a three-tier ad option) and sees how many
 * days each owned feature has left. onCreate binds the views and, for a user with a username,
 * calls initView, which reads the shared user held by MyApplication and switches each feature
 * between an owned row and a purchase row. A purchase click in onViewClicked shows a loading
 * indicator and sends the feature name and an index to AppService. On a zero result code the
 * callback replaces MyApplication.userInfo with the returned user, reruns initView, and posts
 * EventLoginSucessful(true) on the EventBus.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class exchangeActivity extends BaseActivity {

    /**
     * Each feature has two rows: an exchange_* row shown while the feature is active, holding a
     * disabled countdown button, and a no_exchange_* row shown otherwise, holding the purchase
     * button that onViewClicked listens to.
     */
    @BindView(R.id.exchange_money)
    TextView exchangeMoney;
    @BindView(R.id.exchange_ad_img)
    ImageView exchangeAdImg;
    @BindView(R.id.exchange_ad_btn)
    Button exchangeAdBtn;
    @BindView(R.id.exchange_ad_rl)
    RelativeLayout exchangeAdRl;
    @BindView(R.id.exchange_notifition_btn)
    Button exchangeNotifitionBtn;
    @BindView(R.id.exchange_notifition_rl)
    RelativeLayout exchangeNotifitionRl;
    @BindView(R.id.exchange_lockscreen_btn)
    Button exchangeLockscreenBtn;
    @BindView(R.id.exchange_lockscreen_rl)
    RelativeLayout exchangeLockscreenRl;
    @BindView(R.id.exchange_floating_btn)
    Button exchangeFloatingBtn;
    @BindView(R.id.exchange_floating_rl)
    RelativeLayout exchangeFloatingRl;
    @BindView(R.id.exchange_yes)
    TextView exchangeYes;
    @BindView(R.id.exchange_no)
    TextView exchangeNo;
    /**
     * The ad option has three separate purchase rows, ad1 to ad3, with price thresholds of 150,
     * 300 and 500 in initView. Any subset of them may be visible, depending on the current ad
     * tier.
     */
    @BindView(R.id.no_exchange_ad1_rl)
    RelativeLayout noExchangeAd1Rl;
    @BindView(R.id.no_exchange_ad1_btn)
    Button noExchangeAd1Btn;
    @BindView(R.id.no_exchange_ad2_rl)
    RelativeLayout noExchangeAd2Rl;
    @BindView(R.id.no_exchange_ad2_btn)
    Button noExchangeAd2Btn;
    @BindView(R.id.no_exchange_ad3_rl)
    RelativeLayout noExchangeAd3Rl;
    @BindView(R.id.no_exchange_ad3_btn)
    Button noExchangeAd3Btn;
    @BindView(R.id.no_exchange_notifition_rl)
    RelativeLayout noExchangeNotifitionRl;
    @BindView(R.id.no_exchange_notifition_btn)
    Button noExchangeNotifitionBtn;
    @BindView(R.id.no_exchange_floating_rl)
    RelativeLayout noExchangeFloatingRl;
    @BindView(R.id.no_exchange_floating_btn)
    Button noExchangeFloatingBtn;
    @BindView(R.id.no_exchange_lockscreen_rl)
    RelativeLayout noExchangeLockscreenRl;
    @BindView(R.id.no_exchange_lockscreen_btn)
    Button noExchangeLockscreenBtn;
    @BindView(R.id.no_exchange_treehole_btn)
    Button noExchangeTreeholeBtn;
    @BindView(R.id.no_exchange_treehole_rl)
    RelativeLayout noExchangeTreeholeRl;
    @BindView(R.id.exchange_treehole_btn)
    Button exchangeTreeholeBtn;
    @BindView(R.id.exchange_treehole_rl)
    RelativeLayout exchangeTreeholeRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; initView needs these fields to be non-null.
        ButterKnife.bind(this);
        // Without a username the screen keeps the layout's default visibility and texts.
        // getUserInfo() is dereferenced directly, so it must return a non-null User here.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            initView();
        }
    }

    /**
     * Rebuilds every row from the current MyApplication user, so it can be called again after a
     * purchase without resetting anything first. Each branch sets both rows of a pair and the
     * button state explicitly, which keeps repeated calls consistent.
     */
    private void initView() {
        User info = MyApplication.getUserInfo();
        // The balance read here is also what the purchase buttons below compare against; no
        // deduction is done locally.
        exchangeMoney.setText(String.valueOf(info.money));
        // A positive day count means the feature is active. The countdown shows one less than the
        // stored value: notifition = 5 renders "4天后到期" (expires in 4 days).
        if (info.notifition > 0) {
            exchangeNotifitionRl.setVisibility(View.VISIBLE);
            noExchangeNotifitionRl.setVisibility(View.GONE);
            exchangeNotifitionBtn.setEnabled(false);
            exchangeNotifitionBtn.setText(String.format("%d天后到期", info.notifition - 1));
            // For notifition = 1 the format above would give 0 days, so the text is overwritten
            // with "即将到期" (expiring soon).
            if (info.notifition == 1) {
                exchangeNotifitionBtn.setText("即将到期");
            }
        } else {
            exchangeNotifitionRl.setVisibility(View.GONE);
            noExchangeNotifitionRl.setVisibility(View.VISIBLE);
            // A balance of 100 or more enables the purchase button; 99 disables it and shows
            // "余额不足" (insufficient balance).
            if (info.money >= 100) {
                noExchangeNotifitionBtn.setEnabled(true);
                noExchangeNotifitionBtn.setText("立即兑换");
            } else {
                noExchangeNotifitionBtn.setEnabled(false);
                noExchangeNotifitionBtn.setText("余额不足");
            }
        }
        // Same active/inactive handling and 100 threshold as the notification block, applied to
        // floating.
        if (info.floating > 0) {
            exchangeFloatingRl.setVisibility(View.VISIBLE);
            noExchangeFloatingRl.setVisibility(View.GONE);
            exchangeFloatingBtn.setEnabled(false);
            exchangeFloatingBtn.setText(String.format("%d天后到期", info.floating - 1));
            if (info.floating == 1) {
                exchangeFloatingBtn.setText("即将到期");
            }
        } else {
            exchangeFloatingRl.setVisibility(View.GONE);
            noExchangeFloatingRl.setVisibility(View.VISIBLE);
            if (info.money >= 100) {
                noExchangeFloatingBtn.setEnabled(true);
                noExchangeFloatingBtn.setText("立即兑换");
            } else {
                noExchangeFloatingBtn.setEnabled(false);
                noExchangeFloatingBtn.setText("余额不足");
            }
        }
        // Same pattern for lockscreen.
        if (info.lockscreen > 0) {
            exchangeLockscreenRl.setVisibility(View.VISIBLE);
            noExchangeLockscreenRl.setVisibility(View.GONE);
            exchangeLockscreenBtn.setEnabled(false);
            exchangeLockscreenBtn.setText(String.format("%d天后到期", info.lockscreen - 1));
            if (info.lockscreen == 1) {
                exchangeLockscreenBtn.setText("即将到期");
            }
        } else {
            exchangeLockscreenRl.setVisibility(View.GONE);
            noExchangeLockscreenRl.setVisibility(View.VISIBLE);
            if (info.money >= 100) {
                noExchangeLockscreenBtn.setEnabled(true);
                noExchangeLockscreenBtn.setText("立即兑换");
            } else {
                noExchangeLockscreenBtn.setEnabled(false);
                noExchangeLockscreenBtn.setText("余额不足");
            }
        }
        // Same pattern for treehole.
        if (info.treehole > 0) {
            exchangeTreeholeRl.setVisibility(View.VISIBLE);
            noExchangeTreeholeRl.setVisibility(View.GONE);
            exchangeTreeholeBtn.setEnabled(false);
            exchangeTreeholeBtn.setText(String.format("%d天后到期", info.treehole - 1));
            if (info.treehole == 1) {
                exchangeTreeholeBtn.setText("即将到期");
            }
        } else {
            exchangeTreeholeRl.setVisibility(View.GONE);
            noExchangeTreeholeRl.setVisibility(View.VISIBLE);
            if (info.money >= 100) {
                noExchangeTreeholeBtn.setEnabled(true);
                noExchangeTreeholeBtn.setText("立即兑换");
            } else {
                noExchangeTreeholeBtn.setEnabled(false);
                noExchangeTreeholeBtn.setText("余额不足");
            }
        }
        // The "owned" header appears if at least one of the five features, including ad, has a
        // positive count.
        if (info.notifition > 0 || info.floating > 0 || info.lockscreen > 0 || info.ad > 0 || info.treehole > 0) {
            exchangeYes.setVisibility(View.VISIBLE);
        } else {
            exchangeYes.setVisibility(View.GONE);
        }
        // The "not owned" header is hidden only when notification, floating and lockscreen are all
        // active and ad is above 3; otherwise it stays visible.
        if (info.notifition > 0 && info.floating > 0 && info.lockscreen > 0 && info.ad > 3) {
            exchangeNo.setVisibility(View.GONE);
        } else {
            exchangeNo.setVisibility(View.VISIBLE);
        }
        // Ad tiers are read from the day count. Above 4 shows the vip3 image and hides all three
        // purchase rows. From 3 to 4 shows vip2 with only row 3 available. From 1 to 2 shows vip
        // with rows 2 and 3. At 0 or less the owned row is hidden and all three purchase rows
        // appear. Example: ad = 5 gives "4天后到期" and no purchase rows.
        if (info.ad > 4) {
            exchangeAdRl.setVisibility(View.VISIBLE);
            exchangeAdBtn.setText(String.format("%d天后到期", info.ad - 1));
            exchangeAdBtn.setEnabled(false);
            Picasso.with(this).load(R.mipmap.icon_redemptioncenter_vip3).into(exchangeAdImg);
            noExchangeAd1Rl.setVisibility(View.GONE);
            noExchangeAd2Rl.setVisibility(View.GONE);
            noExchangeAd3Rl.setVisibility(View.GONE);
        } else if (info.ad > 2) {
            exchangeAdRl.setVisibility(View.VISIBLE);
            exchangeAdBtn.setText(String.format("%d天后到期", info.ad - 1));
            exchangeAdBtn.setEnabled(false);
            Picasso.with(this).load(R.mipmap.icon_redemptioncenter_vip2).into(exchangeAdImg);
            noExchangeAd1Rl.setVisibility(View.GONE);
            noExchangeAd2Rl.setVisibility(View.GONE);
            noExchangeAd3Rl.setVisibility(View.VISIBLE);
            if (info.money >= 500) {
                noExchangeAd3Btn.setEnabled(true);
                noExchangeAd3Btn.setText("立即兑换");
            } else {
                noExchangeAd3Btn.setEnabled(false);
                noExchangeAd3Btn.setText("余额不足");
            }
        } else if (info.ad > 0) {
            exchangeAdRl.setVisibility(View.VISIBLE);
            exchangeAdBtn.setText(String.format("%d天后到期", info.ad - 1));
            // In this tier ad = 1 would otherwise read "0天后到期", so the text is replaced with the
            // expiring-soon label.
            if (info.ad == 1) {
                exchangeAdBtn.setText("即将到期");
            }
            exchangeAdBtn.setEnabled(false);
            Picasso.with(this).load(R.mipmap.icon_redemptioncenter_vip).into(exchangeAdImg);
            noExchangeAd1Rl.setVisibility(View.GONE);
            noExchangeAd2Rl.setVisibility(View.VISIBLE);
            noExchangeAd3Rl.setVisibility(View.VISIBLE);
            if (info.money >= 500) {
                noExchangeAd3Btn.setEnabled(true);
                noExchangeAd3Btn.setText("立即兑换");
            } else {
                noExchangeAd3Btn.setEnabled(false);
                noExchangeAd3Btn.setText("余额不足");
            }
            // Row 2's enabled label here is "兑换" rather than the "立即兑换" used elsewhere.
            if (info.money >= 300) {
                noExchangeAd2Btn.setEnabled(true);
                noExchangeAd2Btn.setText("兑换");
            } else {
                noExchangeAd2Btn.setEnabled(false);
                noExchangeAd2Btn.setText("余额不足");
            }
        } else {
            exchangeAdRl.setVisibility(View.GONE);
            noExchangeAd1Rl.setVisibility(View.VISIBLE);
            noExchangeAd2Rl.setVisibility(View.VISIBLE);
            noExchangeAd3Rl.setVisibility(View.VISIBLE);
            if (info.money >= 500) {
                noExchangeAd3Btn.setEnabled(true);
                noExchangeAd3Btn.setText("立即兑换");
            } else {
                noExchangeAd3Btn.setEnabled(false);
                noExchangeAd3Btn.setText("余额不足");
            }
            if (info.money >= 300) {
                noExchangeAd2Btn.setEnabled(true);
                noExchangeAd2Btn.setText("立即兑换");
            } else {
                noExchangeAd2Btn.setEnabled(false);
                noExchangeAd2Btn.setText("余额不足");
            }
            if (info.money >= 150) {
                noExchangeAd1Btn.setEnabled(true);
                noExchangeAd1Btn.setText("立即兑换");
            } else {
                noExchangeAd1Btn.setEnabled(false);
                noExchangeAd1Btn.setText("余额不足");
            }
        }
    }

    /**
     * Handles only the seven purchase buttons; owned-row buttons are disabled by initView and are
     * not bound here. Every case follows the same flow: show loading, call setVipInfoAsync, and on
     * success refresh from the returned user.
     */
    @OnClick({R.id.no_exchange_ad1_btn, R.id.no_exchange_ad2_btn, R.id.no_exchange_ad3_btn, R.id.no_exchange_notifition_btn, R.id.no_exchange_lockscreen_btn, R.id.no_exchange_floating_btn, R.id.no_exchange_treehole_btn})
    public void onViewClicked(View view) {
        // The user is read at click time, so the username sent is that of whoever is stored in
        // MyApplication at that moment.
        User info = MyApplication.getUserInfo();
        switch (view.getId()) {
            case R.id.no_exchange_ad1_btn:
                // Loading is shown before the request and is stopped only inside the callbacks.
                showLoading(this);
                // The ad rows send "ad" with the indices 0, 1 and 2 for rows 1 to 3.
                AppService.getInstance().setVipInfoAsync(info.username, "ad", 0, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        // Skips all UI work once canUpdateUI() reports false. In that case
                        // stopLoading is not reached either.
                        if (!canUpdateUI()) return;
                        // A result code of 0 counts as success. Any other code shows the server's
                        // msg text and leaves the stored user unchanged.
                        if (response.body().code == 0) {
                            // The shared user must be replaced before initView runs, because
                            // initView reads MyApplication.getUserInfo() rather than the response.
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            // Posted only after a successful purchase, so that subscribers of this
                            // event see the updated MyApplication.userInfo.
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                        }
                        // Reached on both result-code branches, so the indicator closes whether
                        // the server accepted or refused.
                        stopLoading();
                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        // The parent JsonCallback handling runs first, and then this screen closes
                        // loading and shows "兑换失败！" (exchange failed).
                        super.onError(response);
                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_ad2_btn:
                showLoading(this);
                // Row 2 sends index 1.
                AppService.getInstance().setVipInfoAsync(info.username, "ad", 1, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            // For this row a non-zero code is reported through showToast instead
                            // of showFail.
                            UIUtil.showToast(response.body().msg);
                        }
                        stopLoading();
                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        super.onError(response);
                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_ad3_btn:
                showLoading(this);
                // Row 3 sends index 2.
                AppService.getInstance().setVipInfoAsync(info.username, "ad", 2, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                        }
                        stopLoading();
                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        super.onError(response);
                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_notifition_btn:
                showLoading(this);
                // The single-tier features send their feature name with index 3.
                AppService.getInstance().setVipInfoAsync(info.username, "notifition", 3, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                            // Here stopLoading is called inside each branch instead of after them,
                            // with the same effect.
                            stopLoading();

                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                            stopLoading();
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        // In this callback super.onError runs before the canUpdateUI() check, so
                        // the parent handling happens even when this screen cannot be updated.
                        super.onError(response);
                        if (!canUpdateUI()) return;

                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_lockscreen_btn:
                showLoading(this);
                // Same request shape as notification, with "lockscreen" as the feature name.
                AppService.getInstance().setVipInfoAsync(info.username, "lockscreen", 3, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                        }
                        stopLoading();

                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {

                        // As in the notification case, the parent error handling runs before the
                        // UI guard.
                        super.onError(response);
                        if (!canUpdateUI()) return;

                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_floating_btn:
                showLoading(this);
                // Same request shape, with "floating" as the feature name.
                AppService.getInstance().setVipInfoAsync(info.username, "floating", 3, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                        }
                        stopLoading();

                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        super.onError(response);

                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
            case R.id.no_exchange_treehole_btn:
                showLoading(this);
                // Same request shape, with "treehole" as the feature name.
                AppService.getInstance().setVipInfoAsync(info.username, "treehole", 3, new JsonCallback<LslResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<User>> response) {
                        if (!canUpdateUI()) return;
                        if (response.body().code == 0) {
                            MyApplication.userInfo = response.body().data;
                            initView();
                            UIUtil.showSucceed(exchangeActivity.this, "兑换成功");
                            EventBus.getDefault().post(new EventLoginSucessful(true));
                        } else {
                            UIUtil.showFail(exchangeActivity.this, response.body().msg);
                        }
                        stopLoading();

                    }

                    @Override
                    public void onError(Response<LslResponse<User>> response) {

                        // The guard comes first here, so the parent error handling is skipped once
                        // the UI can no longer be updated.
                        if (!canUpdateUI()) return;
                        super.onError(response);

                        stopLoading();
                        UIUtil.showFail(exchangeActivity.this, "兑换失败！");
                    }
                });
                break;
        }
    }


}
