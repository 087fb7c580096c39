package com.zenrivik.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout base for the app's self-contained widgets (SplashAdView), built through the
 * four-argument constructor so a subclass can pass its default style on.
 */
public class SimpleLayout extends FrameLayout {

    public SimpleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
