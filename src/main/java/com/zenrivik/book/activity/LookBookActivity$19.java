/*
 * Runnable that, when run, dismisses the popup window held in the activity's popupWindows field.
 */
package com.zenrivik.book.activity;

class LookBookActivity$19 implements Runnable {
    final LookBookActivity activity;

    LookBookActivity$19(LookBookActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.popupWindows.dismiss();
    }
}
