// Stand-in for the GDT ad SDK's BannerView (not served on Maven Central): loadAD shows a plain
// clickable "广告" placeholder and reports it received on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** The placeholder never changes, so the refresh interval has nothing to reload. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Drops a placeholder still waiting to be shown and the listener. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void loadAD() {
        handler.post(() -> {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.DKGRAY);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (listener != null) listener.onADReceiv();
        });
    }
}
