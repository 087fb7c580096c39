// Stand-in for the GDT ad SDK's InterstitialAD (not served on Maven Central): loadAD reports an ad
// received on the main thread; show() opens a dialog with a plain "广告" placeholder that reports a
// click and closes when tapped.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAD {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener != null) listener.onADReceive();
        });
    }

    public void show() {
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        int side = (int) (240 * activity.getResources().getDisplayMetrics().density);
        ad.setWidth(side);
        ad.setHeight(side);
        ad.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onADClicked();
        });
        dialog.setContentView(ad);
        dialog.show();
    }
}
