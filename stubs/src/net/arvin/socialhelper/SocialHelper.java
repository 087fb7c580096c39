// Stand-in for SocialHelper (not served on Maven Central): a local QQ sign-in and share service.
// Login hands over a local identity whose openId is made once per install and kept in
// SharedPreferences; a share is handed, as the QQ SDK does, to a screen started for result with the
// SDK's request code (10103 QQ, 10104 QZone): QQShareActivity stands in for QQ and answers at once,
// so the caller's onActivityResult runs (BaseActivity pays the share reward there) and passes the
// result to onActivityResult here, which calls the share callback. Callbacks come on the main thread.
package net.arvin.socialhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

import java.util.Locale;
import java.util.UUID;

public class SocialHelper {
    /** Platform type passed to SocialShareCallback.shareSuccess for QQ and QZone. */
    public static final int PLATFORM_QQ = 1;
    /** The QQ SDK's request codes for a share to QQ and to QZone. */
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static final String PREFS = "socialhelper_qq";
    private static final String KEY_OPEN_ID = "open_id";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SocialShareCallback shareCallback;

    public void loginQQ(Activity activity, SocialLoginCallback callback) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        String openId = prefs.getString(KEY_OPEN_ID, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString(KEY_OPEN_ID, openId).apply();
        }
        ThirdInfoEntity info = new ThirdInfoEntity(openId, openId, "QQ用户" + openId.substring(0, 6),
                "男", "", "QQ");
        handler.post(() -> callback.loginSuccess(info));
    }

    public void shareQQ(Activity activity, ShareEntity entity, SocialShareCallback callback) {
        shareCallback = callback;
        boolean qzone = entity.getParams().getBoolean("qzone");
        activity.startActivityForResult(new Intent(activity, QQShareActivity.class).putExtras(entity.getParams()),
                qzone ? REQUEST_QZONE_SHARE : REQUEST_QQ_SHARE);
    }

    /** Hands a share's result to the callback given to shareQQ. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_QQ_SHARE || requestCode == REQUEST_QZONE_SHARE) && shareCallback != null) {
            SocialShareCallback callback = shareCallback;
            shareCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                callback.shareSuccess(PLATFORM_QQ);
            } else {
                callback.socialError("分享已取消");
            }
        }
    }

    /** Drops callbacks not yet delivered. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        shareCallback = null;
    }
}
