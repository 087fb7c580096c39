// Stand-in for MobTech's MobSDK (not served on Maven Central): logs the privacy-policy grant (no SDK service to tell).
package com.mob;

import android.util.Log;

public final class MobSDK {
    private MobSDK() {
    }

    /**
     * callback is the SDK's optional completion callback; callers pass null.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        Log.d("MobSDK", "privacy policy granted: " + granted);
    }
}
