// Stand-in for FlycoTabLayout's OnTabSelectListener (not served on Maven Central): tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was clicked; it is already the current tab. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
