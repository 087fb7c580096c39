/*
 * Runnable that dismisses the activity's shared popupWindows field each time it runs.
 */
package com.zenrivik.book.activity;

class LookBookActivity$17 implements Runnable {
    final LookBookActivity activity;

    LookBookActivity$17(LookBookActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.popupWindows.dismiss();
    }
}
