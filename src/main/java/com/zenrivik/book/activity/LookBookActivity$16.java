package com.zenrivik.book.activity;

import android.view.View;

/**
 * Runnable that hides one captured view.
 */
class LookBookActivity$16 implements Runnable {
    final /* synthetic */ LookBookActivity this$0;
    final /* synthetic */ View val$view;

    LookBookActivity$16(LookBookActivity this$0, View view) {
        this.this$0 = this$0;
        this.val$view = view;
    }

    /**
     * GONE, so the view also gives up its layout space.
     */
    public void run() {
        this.val$view.setVisibility(View.GONE);
    }
}
