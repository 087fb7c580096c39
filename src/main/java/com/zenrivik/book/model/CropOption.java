/*
 * Groups a title, icon and Intent for one option entry, with no behavior.
 */
package com.zenrivik.book.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {

    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
