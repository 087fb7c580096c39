// Stand-in for the GDT ad SDK's NativeExpressADView (not served on Maven Central): a plain "广告"
// placeholder; render() reports success and a tap reports a click to the ad's listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressAD.NativeExpressADListener listener;

    private final AdData data = new AdData() {
        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    };

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(
                size.width == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : (int) (size.width * density),
                size.height == ADSize.AUTO_HEIGHT ? LayoutParams.WRAP_CONTENT : (int) (size.height * density)));
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setMinHeight((int) (80 * density));
        ad.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AdData getBoundData() {
        return data;
    }

    /** Placeholder ads are not videos, so no media events ever happen. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
                // Exposure is reported here right after render succeeds, whether or not the view
                // is ever on screen, while the GDT SDK reports exposure only once the ad is
                // actually shown.
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
