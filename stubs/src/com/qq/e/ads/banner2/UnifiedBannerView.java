// Stand-in for the GDT ad SDK's UnifiedBannerView (not served on Maven Central): loadAD shows a
// plain clickable "广告" placeholder and reports it received and exposed on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId,
                             UnifiedBannerADListener listener, Map tags) {
        super(activity);
        this.listener = listener;
    }

    /** The placeholder never changes, so the refresh interval has nothing to reload. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.DKGRAY);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }
}
