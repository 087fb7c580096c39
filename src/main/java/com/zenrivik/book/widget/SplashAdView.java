/*
 * Drives a launch splash screen: once inflated it requests a splash ad from the ByteDance ad SDK,
 * falls back to the Baidu ad SDK when that request errors or times out, and leaves for
 * HomeActivity when an ad is skipped, ends or fails. Every exit passes through goToMainActivity,
 * which first requires the privacy agreement to be accepted, and then through goTo, which
 * navigates only while the shared mForceGoMain flag is set. The ad callbacks and onResume, onPause
 * and onStop toggle that flag, so leaving is held back while the host activity is paused. The
 * hosting context must be an AppCompatActivity, because it is cast to Activity and to
 * AppCompatActivity.
 */
package com.zenrivik.book.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.ours.agreements.AgreementDialog;
import com.ours.agreements.utils.AgreementCheck;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.R;
import com.zenrivik.book.utils.TTAdManagerHolder;
import com.zenrivik.book.utils.UIUtils;

import java.lang.ref.WeakReference;

public class SplashAdView extends SimpleLayout {
    private static final String TAG = "SplashAdView";
    private FrameLayout rootLayout;
    private FrameLayout rootSkipFl;
    private TextView adTip;
    private CircleProgress circleProgress;
    private TextView skip;
    private ViewGroup mContainer;
    private long fetchSplashADTime = 0;
    private int minSplashTimeWhenNoAD = 2000;//没有广告默认启动页显示时间
    private Handler handler = new Handler(Looper.getMainLooper());
    private TTAdNative mTTAdNative;
    private static final int WHAT_GO = 0;
    private static final int WHAT_COUNT_DOWN = 1;
    private static final int AD_TIME_OUT = 3000;//请求广告的超时时间
    /**
     * Cleared in onDestroy and goTo; while it is null, updateCountDown schedules no further ticks
     * and nothing is left to remove.
     */
    private Handler mHandler;

    public SplashAdView(Context context) {
        this(context, null);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The inflated splash children stay until a ByteDance ad loads, which replaces them with
        // the ad view, or until the view is detached from its window.
        LayoutInflater.from(getContext()).inflate(R.layout.splash_layout, this, true);
        rootLayout = findViewById(R.id.root);
        rootSkipFl = findViewById(R.id.btn_skip_img);
        adTip = findViewById(R.id.adtip);
        circleProgress = findViewById(R.id.progress);
        skip = findViewById(R.id.skip);
        mContainer = findViewById(R.id.ad_container);
    }

    /**
     * Gate read by goTo: while it is false, an exit request only sets it true instead of leaving,
     * so the next request or onResume performs the navigation.
     */
    private boolean mForceGoMain;
    private boolean mIsExpress = false; //是否请求模板广告
    private SplashAd splashAd;


    /**
     * These lifecycle-named methods act only if the host activity calls them. Example: the user
     * taps an ad, so the flag is true; the landing page pauses the activity (false) and stops it
     * (true); on return onResume sees true and leaves. Otherwise the flag is set so the next exit
     * request navigates at once.
     */
    public void onResume() {
        if (mForceGoMain) {
            goToMainActivity();
        }
        mForceGoMain = true;
    }

    public void onStop() {
        mForceGoMain = true;
    }

    public void onPause() {
        // An exit request that arrives while paused, such as an ad ending behind its landing page,
        // then only re-arms the flag in goTo, and navigation waits for onResume.
        mForceGoMain = false;
    }

    public void onDestroy() {
        if (mHandler != null) {
            // Drops pending countdown and go messages so none run against a destroyed screen.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Restarts the ad chain at the first network; adShow advances adPostion on every call.
        adPostion = 0;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        adShow();
    }

    private int mCurProgressVal;

    /**
     * Advances the countdown by one 100 ms tick. With mMaxProgressVal at 5000 this takes 50 ticks:
     * after 20 ticks mCurProgressVal is 2000 and the ring shows 3000 remaining. Because the
     * finishing branch tests equality, it runs only if the maximum is a multiple of 100, and ticks
     * past the maximum return at once.
     */
    private void updateCountDown() {
        mCurProgressVal += 100;
        if (mCurProgressVal > mMaxProgressVal) {
            return;
        }
        if (circleProgress != null) {
            circleProgress.setCurProgress(mMaxProgressVal - mCurProgressVal);
        }
        int countDown = (mMaxProgressVal - mCurProgressVal) / 1000;
        skip.setText("跳过");
        if (mCurProgressVal < mMaxProgressVal) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 100);
            }
        } else if (mCurProgressVal == mMaxProgressVal) {
                addViews();
            // Forcing the flag makes goTo navigate even if an earlier request had cleared it.
            mForceGoMain = true;
            goToMainActivity();
        }
    }

    private int mMaxProgressVal = 5000;
    //穿山甲
    private void loadCsgSplashAd(String codeId) {
        AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float expressViewWidth = UIUtils.getScreenWidthDp(getContext());
            // Requires the context to be an Activity.
            float expressViewHeight = UIUtils.getHeight((Activity) getContext());

            //个性化模板开屏广告请求
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // Shows the view while the request is pending.
        setVisibility(View.VISIBLE);

        // AD_TIME_OUT bounds the request. Both onError and onTimeout call adShow, which by then
        // has advanced adPostion to 1 and therefore requests the Baidu ad instead.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                adShow();
            }

            @Override
            public void onTimeout() {
                adShow();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                setVisibility(View.VISIBLE);
                // A null ad returns without navigating or falling back to Baidu.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view replaces the splash children only while the host activity is not
                // finishing; otherwise navigation is forced.
                if (view != null && !((Activity) getContext()).isFinishing()) {
                    removeAllViews();
                    addView(view);
                } else {
                    mForceGoMain = true;
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        // Setting the flag before the landing page opens lets a later exit
                        // request, or onResume after a stop, navigate.
                        mForceGoMain = true;
                        addTouch();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        addViews();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        mForceGoMain = true;
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        mForceGoMain = true;
                        goToMainActivity();
                    }
                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTDownListener()); // 注册下载监听器
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Holds the view only weakly, so a queued message does not keep the splash view alive;
     * messages that arrive after the view is collected are ignored.
     */
    private static final class TimerHandler extends Handler {
        private WeakReference<SplashAdView> splashViewRef;

        private TimerHandler(SplashAdView splashView) {
            splashViewRef = new WeakReference<>(splashView);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashAdView splashView = splashViewRef.get();
            switch (msg.what) {
                case WHAT_GO:
                    if (splashView != null) {
                        splashView.goToMainActivity();
                    }
                    break;
                case WHAT_COUNT_DOWN:
                    if (splashView != null) {
                        splashView.updateCountDown();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All exits come here. With the agreement already accepted it goes straight to goTo. Otherwise
     * it shows the agreement dialog: agreeing reports consent to MobSDK and continues, while
     * declining finishes the host activity without opening HomeActivity.
     */
    private void goToMainActivity() {
        if (AgreementCheck.isAgree(getContext())) {
            goTo();
        } else {
            new AgreementDialog.Builder((AppCompatActivity) getContext())
                    .setAgreeClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //向MobSDK提交隐私协议授权结果
                            MobSDK.submitPolicyGrantResult(true, null);

                            goTo();
                        }
                    })
                    .setNoAgreeClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) getContext()).finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Navigates only while mForceGoMain is set; a call with it cleared just sets it, so a second
     * call goes through. Messages are removed and mHandler is nulled before finishing, so no
     * countdown tick runs afterwards.
     */
    private void goTo() {
        if (mForceGoMain) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            getContext().startActivity(intent);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            ((Activity) getContext()).finish();
        }
        mForceGoMain = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the ad view, or the splash children, when the view leaves the window.
        removeAllViews();
        super.onDetachedFromWindow();
    }

    private int adPostion = 0;//0 穿山甲，1 百度

    /**
     * Picks the network from adPostion, then increments it. Example: onFinishInflate calls with 0,
     * which requests ByteDance and becomes 1; a ByteDance error calls again with 1, which requests
     * Baidu and becomes 2. A third call sees 2, goes to main and only increments.
     */
    private void adShow() {
        if (adPostion > 1) {
            goToMainActivity();
        }
        if (adPostion == 0) {
            loadCsgSplashAd("887449574");
        } else if (adPostion == 1) {
            loadBdSplashAd("7449016");
        }
        adPostion++;
    }

    private int adId = 0;

    private void addViews() {
        if (adId == 0) {

        }
    }

    private void addTouch() {
        if (adId == 0) {

        }
    }

    /**
     * The Baidu SDK is handed this view as the container and reports back through the listener.
     * Unlike the ByteDance path, a failure here does not call adShow; it forces navigation
     * directly.
     */
    private void loadBdSplashAd(String adPlaceId) {
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onLpClosed() {
                // Does not force the flag, so it leaves only if mForceGoMain is already set;
                // otherwise goTo just re-arms it.
                goToMainActivity();
            }

            @Override
            public void onAdDismissed() {
                Log.e("RSplashActivity", "onAdDismissed");
                mForceGoMain = true;
                goToMainActivity();
            }

            @Override
            public void onADLoaded() {
                Log.d(TAG, "百度开屏广告请求成功");
                setVisibility(View.VISIBLE);
                Log.e("RSplashActivity", "onADLoaded");
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("RSplashActivity", s);
                mForceGoMain = true;
                goToMainActivity();
            }

            @Override
            public void onAdPresent() {
                addViews();
                Log.e("RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdClick() {
                addTouch();
                Log.e("RSplashActivity", "onAdClick");
            }
        };

        splashAd = new SplashAd(getContext(), this, listener, adPlaceId, true, null,
                4200, true);
        SplashAd.setBitmapDisplayMode(17);
    }

    /**
     * Download listener for download-type ByteDance splash ads; it surfaces only failure and
     * completion, as toasts. hasShow belongs to each listener instance and flips on the first
     * active callback.
     */
    private static class TTDownListener implements TTAppDownloadListener {
        boolean hasShow = false;
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            ToastUtils.show("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            ToastUtils.show("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }
}
