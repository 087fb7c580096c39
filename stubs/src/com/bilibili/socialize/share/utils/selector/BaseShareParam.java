// Stand-in for bilibili socialize-share's BaseShareParam (not served on Maven Central): share content.
package com.bilibili.socialize.share.utils.selector;

public abstract class BaseShareParam {
    private final String title;
    private final String content;
    private final String targetUrl;
    private final String mImageUrl;

    protected BaseShareParam(String title, String content, String targetUrl, String imageUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.mImageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }
}
