// Stand-in for the helper.FontCustomHelper font helper (not served on Maven Central): loads the app's icon font once from assets/fonts/icomoon.ttf.
package helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontCustomHelper {
    private static final String FONT_PATH = "fonts/icomoon.ttf";
    private static final FontCustomHelper INSTANCE = new FontCustomHelper();

    private Typeface typeface;

    public static FontCustomHelper getInstance() {
        return INSTANCE;
    }

    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
