package com.zenrivik.book.widget;

/**
 * Names of the app's ad spaces. A name is the key under which TTNativeAdCacheUtil keeps that
 * space's ads and views, and it is also the code id NativeExpressAdView requests ads with.
 */
public class AdCacheUtil {

    /**
     * Feed ad with the text on the left and the picture on the right, between list rows.
     */
    public static final String 左文右图 = "左文右图";
}
