// Stand-in for bilibili socialize-share's SocializeMedia (not served on Maven Central): share targets.
package com.bilibili.socialize.share.utils.selector;

public enum SocializeMedia {
    QQ, QZONE, COPY, GENERIC
}
