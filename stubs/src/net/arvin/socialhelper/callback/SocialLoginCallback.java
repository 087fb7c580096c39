// Stand-in for SocialHelper's SocialLoginCallback (not served on Maven Central): login result.
package net.arvin.socialhelper.callback;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

public interface SocialLoginCallback {
    void loginSuccess(ThirdInfoEntity info);

    void socialError(String msg);
}
