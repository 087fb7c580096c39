// Stand-in for ImagePicker (not served on Maven Central): holds the loader that draws picked images.
package com.lzy.imagepicker;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    /** Loads with Glide, which reads plain file paths as well as URLs, sized to the view. */
    private final ImageLoader imageLoader =
            (activity, path, imageView, width, height) -> Glide.with(activity).load(path).into(imageView);

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
