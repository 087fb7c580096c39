// Stand-in for SocialHelper (not served on Maven Central): a local QQ sign-in and share service.
// Login hands over a local identity whose openId is made once per install and kept in
// SharedPreferences; a share is logged and reported successful. Callbacks come on the main thread.
package net.arvin.socialhelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

import java.util.Locale;
import java.util.UUID;

public class SocialHelper {
    /** Platform type passed to SocialShareCallback.shareSuccess for QQ and QZone. */
    public static final int PLATFORM_QQ = 1;

    private static final String PREFS = "socialhelper_qq";
    private static final String KEY_OPEN_ID = "open_id";

    private final Handler handler = new Handler(Looper.getMainLooper());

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
        Log.i("SocialHelper", "share to QQ: " + entity.getParams());
        handler.post(() -> callback.shareSuccess(PLATFORM_QQ));
    }

    /** Nothing is started in another activity, so no result is ever waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops callbacks not yet delivered. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
