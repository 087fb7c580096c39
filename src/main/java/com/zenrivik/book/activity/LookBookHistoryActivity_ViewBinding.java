/*
 * Butter Knife view binding for LookBookHistoryActivity: the constructor finds the banner ad
 * container in the given view tree and stores it in the activity's BannerAd field, and unbind
 * clears it again.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class LookBookHistoryActivity_ViewBinding implements Unbinder {
  private LookBookHistoryActivity target;

  public LookBookHistoryActivity_ViewBinding(LookBookHistoryActivity target) {
    // With no source given, the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LookBookHistoryActivity_ViewBinding(LookBookHistoryActivity target, View source) {
    this.target = target;

    target.BannerAd = Utils.findRequiredViewAsType(source, R.id.add_kemu_AD, "field 'BannerAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LookBookHistoryActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BannerAd = null;
  }
}
