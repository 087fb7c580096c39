// Stand-in for the GDT ad SDK's AdData (not served on Maven Central): the data bound to an ad view.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    /** Returns the ad's property of the given type, or null when it has none. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
