// Stand-in for ImagePicker's ImageItem (not served on Maven Central): one picked local image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute file path of the image. */
    public String path;
    /** File name, e.g. "a.jpg". */
    public String name;
    /** Pixel size, 0 when unknown. */
    public int width;
    public int height;
}
