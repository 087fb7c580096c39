// Stand-in for SocialHelper's SocialShareCallback (not served on Maven Central): share result.
package net.arvin.socialhelper.callback;

public interface SocialShareCallback {
    /** @param type the platform shared to */
    void shareSuccess(int type);

    void socialError(String msg);
}
