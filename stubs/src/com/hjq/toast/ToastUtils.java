// Stand-in for ToastUtils (not served on Maven Central): app-wide toasts from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * init(application) must run once (in Application.onCreate) before show. show replaces the
 * toast on screen; texts longer than 20 characters stay up longer.
 */
public final class ToastUtils {
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            int duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            sToast = Toast.makeText(sApplication, text, duration);
            sToast.show();
        });
    }
}
