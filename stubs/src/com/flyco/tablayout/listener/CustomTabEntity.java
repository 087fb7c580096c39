// Stand-in for FlycoTabLayout's CustomTabEntity (not served on Maven Central): one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Icon resource shown while the tab is selected, 0 for none. */
    int getTabSelectedIcon();

    /** Icon resource shown while the tab is not selected, 0 for none. */
    int getTabUnselectedIcon();
}
