package com.zenrivik.book.model;

import android.app.Activity;

/**
 * One entry of the home page's channel grid: its title, icon and the screen it opens.
 */
public class ChannelEntity {
    private final String title;
    private final int iconRes;
    private final Class<? extends Activity> target;

    public ChannelEntity(String title, int iconRes, Class<? extends Activity> target) {
        this.title = title;
        this.iconRes = iconRes;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<? extends Activity> getTarget() {
        return target;
    }
}
