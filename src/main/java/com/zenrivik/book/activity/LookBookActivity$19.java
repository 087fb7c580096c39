package com.zenrivik.book.activity;

/**
 * Runnable that closes the activity's popup window.
 */
class LookBookActivity$19 implements Runnable {
    final /* synthetic */ LookBookActivity this$0;

    LookBookActivity$19(LookBookActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Throws if popupWindows is null when this runs.
     */
    public void run() {
        this.this$0.popupWindows.dismiss();
    }
}
