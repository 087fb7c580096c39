package com.zenrivik.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenrivik.book.utils.TTAdManagerHolder;
import com.zenrivik.book.utils.UIUtils;

import java.util.List;

/**
 * A list slot that fetches express ads for an ad space and shows the first one. The rest go to
 * TTNativeAdCacheUtil under the space's name, where the next slots pick them up. With no ad the
 * slot hides itself.
 */
public class NativeExpressAdView extends FrameLayout {

    /**
     * Ads asked for per request: one for this slot, the others for the cache.
     */
    private static final int AD_COUNT = 3;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /** The slot placed in a layout (the feed tab's). */
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeExpressAdView setAdSpace(final String adSpace) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSpace)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(getContext()), 0)
                .setAdCount(AD_COUNT)
                .build();
        TTAdManagerHolder.get().createAdNative(getContext()).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                setVisibility(GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    setVisibility(GONE);
                    return;
                }
                TTNativeExpressAd ad = ads.remove(0);
                removeAllViews();
                setVisibility(VISIBLE);
                addView(ad.getExpressAdView());
                ad.render();
                if (!ads.isEmpty()) {
                    TTNativeAdCacheUtil.getInstance().setAds(adSpace, ads);
                }
            }
        });
        return this;
    }
}
