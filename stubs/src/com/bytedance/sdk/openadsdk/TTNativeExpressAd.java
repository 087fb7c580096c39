// Stand-in for the Pangle (bytedance openadsdk) TTNativeExpressAd (not served on Maven Central): a
// plain "广告" placeholder; render() reports success with its view, a tap reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

public class TTNativeExpressAd {
    /** Interaction type of a plain page-opening ad (4 would be an app download). */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressView view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        float density = context.getResources().getDisplayMetrics().density;
        widthDp = slot.expressWidth;
        heightDp = slot.expressHeight > 0 ? slot.expressHeight : 80;
        view = new NativeExpressView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * density)));
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, INTERACTION_LANDING_PAGE);
        });
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    /** Placeholders download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Here render always posts success followed by onAdShow and never calls onRenderFail, while
     * the real SDK can report a failed render; if no listener is set when the post runs, nothing
     * is reported.
     */
    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, widthDp, heightDp);
                listener.onAdShow(view, INTERACTION_LANDING_PAGE);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
