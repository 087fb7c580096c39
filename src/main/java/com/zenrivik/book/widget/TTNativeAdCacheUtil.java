/*
 * Keeps a process-wide cache of ByteDance native express ads and the views they render, keyed by a
 * caller-chosen tag. setAds attaches an interaction listener to each ad, starts its render and
 * stores the list. Each successful render then appends its view to that tag's view list through
 * the singleton, so getViews fills in as render successes are reported, not when setAds returns.
 */
package com.zenrivik.book.widget;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TTNativeAdCacheUtil {
    private static final String TAG = "TTNativeAdCacheUtil";
    private static TTNativeAdCacheUtil sInstance;
    private HashMap<String, List<TTNativeExpressAd>> mAds = new HashMap<>();
    /**
     * Views are appended in the order render successes arrive, and a failed render adds nothing,
     * so this list can be shorter than the matching ad list.
     */
    private HashMap<String, List<View>> mViews = new HashMap<>();
    /**
     * Static, so it is shared by every download listener across all tags, and the downloading log
     * is written once per process.
     */
    private static boolean mHasShowDownloadActive = false;


    public static TTNativeAdCacheUtil getInstance() {
        if (sInstance == null) {
            synchronized (TTNativeAdCacheUtil.class) {
                if (sInstance == null) {
                    sInstance = new TTNativeAdCacheUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for a tag that was never stored.
     */
    public List<TTNativeExpressAd> getAds(String tag) {
        return mAds.get(tag);
    }

    /**
     * Reset just before each render call, so the render timing logs measure from the most recently
     * started render, not from that ad's own start.
     */
    private long startTime = 0;

    /**
     * The list is stored only after every ad has been bound and asked to render. A null list
     * throws before anything is stored, and an empty list is stored as is.
     */
    public void setAds(String tag, List<TTNativeExpressAd> ads) {
        for (TTNativeExpressAd ad : ads) {
            bindAdListener(tag, ad);
            startTime = System.currentTimeMillis();
            ad.render();
        }
        mAds.put(tag, ads);
    }

    /**
     * Replaces the stored list without binding listeners or rendering, so ads stored here add no
     * views to the cache.
     */
    public void updateAds(String tag, List<TTNativeExpressAd> ads) {
        mAds.put(tag, ads);
    }

    public List<View> getViews(String tag) {
        return mViews.get(tag);
    }

    public void setViews(String tag, List<View> views) {
        mViews.put(tag, views);
    }

    /**
     * Creates the list on the first view for a tag. An existing list, including one passed to
     * setViews, is appended to in place, so it must be modifiable.
     */
    public void addView(String tag, View view) {
        List<View> views = mViews.get(tag);
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(view);
        mViews.put(tag, views);
    }

    private void bindAdListener(final String tag, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, "广告被点击");
                Object object = view.getTag();
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, "广告展示");
                Object object = view.getTag();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                Log.e(TAG, "渲染成功");
                // Goes through getInstance rather than the enclosing instance; the two are the
                // same object when ads were stored through the singleton.
                TTNativeAdCacheUtil.getInstance().addView(tag, view);
            }
        });
        // 4: 下载类广告
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTDownlister()); // 注册下载监听器
        }
    }

    private static class TTDownlister implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            Log.e(TAG, "点击开始下载");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
                Log.e(TAG, "下载中，点击暂停");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.e(TAG, "下载暂停，点击继续");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.e(TAG, "下载失败，点击重新下载");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.e(TAG, "安装完成，点击图片打开");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.e(TAG, "点击安装");
        }
    }
}
