// Stand-in for SocialHelper's QQShareEntity (not served on Maven Central): builds QQ and QZone shares.
package net.arvin.socialhelper.entities;

import java.util.ArrayList;

public class QQShareEntity extends ShareEntity {
    private QQShareEntity() {
    }

    /** A local image file shared to QQ. */
    public static ShareEntity createImageInfo(String imagePath, String appName) {
        QQShareEntity entity = new QQShareEntity();
        entity.params.putString("imageLocalUrl", imagePath);
        entity.params.putString("appName", appName);
        return entity;
    }

    /** A linked title, summary and image shared to QQ. */
    public static ShareEntity createImageTextInfo(String title, String targetUrl, String imageUrl,
                                                  String summary, String appName) {
        QQShareEntity entity = new QQShareEntity();
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putString("imageUrl", imageUrl);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        return entity;
    }

    /** A linked title, summary and images shared to QZone. */
    public static ShareEntity createImageTextInfoToQZone(String title, String targetUrl,
                                                         ArrayList<String> imageUrls, String summary,
                                                         String appName) {
        QQShareEntity entity = new QQShareEntity();
        entity.params.putString("title", title);
        entity.params.putString("targetUrl", targetUrl);
        entity.params.putStringArrayList("imageUrl", imageUrls);
        entity.params.putString("summary", summary);
        entity.params.putString("appName", appName);
        entity.params.putBoolean("qzone", true);
        return entity;
    }
}
