// Stand-in for the Pangle (bytedance openadsdk) TTAdManager (not served on Maven Central): makes
// ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
