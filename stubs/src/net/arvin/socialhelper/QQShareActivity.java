// Stand-in for QQ's share screen (the QQ SDK is not served on Maven Central): no screen; it logs the
// share it was given and finishes at once with RESULT_OK and the share's values, as QQ answers a
// share that went through.
package net.arvin.socialhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class QQShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SocialHelper", "share to " + (getIntent().getBooleanExtra("qzone", false) ? "QZone" : "QQ")
                + ": " + getIntent().getExtras());
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
