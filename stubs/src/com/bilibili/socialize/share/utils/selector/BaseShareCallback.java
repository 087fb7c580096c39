// Stand-in for bilibili socialize-share's share callback (not served on Maven Central): supplies
// the content and hears about the share.
package com.bilibili.socialize.share.utils.selector;

public interface BaseShareCallback {
    void onDismiss();

    BaseShareParam getShareContent(SocializeMedia media);

    void onShareStart();

    void onShareComplete(int errCode);
}
