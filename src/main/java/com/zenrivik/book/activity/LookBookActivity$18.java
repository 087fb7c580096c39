package com.zenrivik.book.activity;

import android.view.View;

/**
 * Runnable that hides one captured view.
 */
class LookBookActivity$18 implements Runnable {
    final LookBookActivity activity;
    final View view;

    LookBookActivity$18(LookBookActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * GONE, so the view also gives up its layout space.
     */
    public void run() {
        this.view.setVisibility(View.GONE);
    }
}
