// Stand-in for the GDT ad SDK's AdPatternType (not served on Maven Central): ad pattern codes.
package com.qq.e.comm.constants;

public final class AdPatternType {
    /** A single-image ad; the stand-in's placeholder ads use it. */
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    /** A video ad; callers attach a media listener to these. */
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
