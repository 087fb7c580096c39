// Stand-in for the Baidu Mobads SplashAd (not served on Maven Central): there is never a splash ad,
// so the request reports failure on the main thread and the app goes on.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    /**
     * requestParameters is the SDK's optional request settings object; callers pass null.
     */
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, Object requestParameters, int timeoutMillis, boolean displayDownloadInfo) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no splash ad"));
    }

    /** Nothing is drawn, so the display mode has nothing to apply to. */
    public static void setBitmapDisplayMode(int mode) {
    }
}
