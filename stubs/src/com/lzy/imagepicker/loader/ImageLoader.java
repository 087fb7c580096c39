// Stand-in for ImagePicker's ImageLoader (not served on Maven Central): how picked images are drawn.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Draws the local image at path into imageView; width and height are size hints. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
