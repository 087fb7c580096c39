// Stand-in for Matisse's CaptureStrategy (not served on Maven Central): where camera shots would be stored.
package com.zhihu.matisse.internal.entity;

/**
 * Accepted for the callers' sake: the stand-in picker is the system picker, which offers no
 * camera, so nothing is captured.
 */
public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
