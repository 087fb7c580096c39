// Stand-in for the Baidu Mobads SplashLpCloseListener (not served on Maven Central): splash ad events.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdDismissed();

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
