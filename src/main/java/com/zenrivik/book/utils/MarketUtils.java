package com.zenrivik.book.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrivik.book.MyApplication;

public class MarketUtils {

    /**
     * Opens the app's page in an app store: marketPkg picks the store, an empty one lets the
     * system choose.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtil.showToast(MyApplication.getAppContext(), "没有找到应用市场");
        }
    }
}
