// Stand-in for the GDT ad SDK's VideoOption (not served on Maven Central): video playback settings.
// The stand-in's ads are never videos, so the settings have nothing to apply to.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
