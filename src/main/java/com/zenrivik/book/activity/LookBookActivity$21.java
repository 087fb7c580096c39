/*
 * Runnable whose run() dismisses the activity's popupWindows, the popup shared with other
 * callbacks.
 */
package com.zenrivik.book.activity;

class LookBookActivity$21 implements Runnable {
    final LookBookActivity activity;

    LookBookActivity$21(LookBookActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.popupWindows.dismiss();
    }
}
