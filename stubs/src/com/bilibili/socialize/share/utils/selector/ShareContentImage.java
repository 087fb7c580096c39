// Stand-in for bilibili socialize-share's ShareContentImage (not served on Maven Central): a share
// of text with an optional link and image.
package com.bilibili.socialize.share.utils.selector;

public class ShareContentImage extends BaseShareParam {
    public ShareContentImage(String title, String content) {
        super(title, content, null, null);
    }

    public ShareContentImage(String title, String content, String targetUrl, String imageUrl) {
        super(title, content, targetUrl, imageUrl);
    }
}
