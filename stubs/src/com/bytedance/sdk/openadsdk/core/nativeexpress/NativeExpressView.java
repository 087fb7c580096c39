// Stand-in for the Pangle (bytedance openadsdk) NativeExpressView (not served on Maven Central):
// the container an express ad draws into.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {
    public NativeExpressView(Context context) {
        super(context);
    }
}
