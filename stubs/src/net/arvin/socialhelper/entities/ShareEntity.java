// Stand-in for SocialHelper's ShareEntity (not served on Maven Central): what to share, as a
// bundle of named values.
package net.arvin.socialhelper.entities;

import android.os.Bundle;

public class ShareEntity {
    protected final Bundle params = new Bundle();

    public Bundle getParams() {
        return params;
    }
}
