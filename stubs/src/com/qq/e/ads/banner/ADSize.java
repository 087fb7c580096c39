// Stand-in for the GDT ad SDK's banner ADSize (not served on Maven Central): banner size kinds.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
