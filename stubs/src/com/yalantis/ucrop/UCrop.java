// Stand-in for uCrop (not served on Maven Central): "crop" that hands back the source image uncropped.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * UCrop.of(source, destination).start(activity) copies the source image to destination through
 * UCropActivity, which answers request code 69 with RESULT_OK; getOutput reads destination back
 * from that result. The aspect ratio and maximum size are accepted but the image is not cropped
 * or scaled.
 */
public class UCrop {
    private static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri mSource;
    private final Uri mDestination;

    private UCrop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, mSource);
        intent.putExtra(EXTRA_OUTPUT_URI, mDestination);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
