/*
 * Reads the blue and red button backgrounds into the fragment's blueDrawable and redDrawable; no
 * views or listeners are bound, so unbind has nothing to release.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class DiscoverArticleFragment_ViewBinding implements Unbinder {
  /**
   * Uses only the context of source; the view itself is not read.
   */
  @Deprecated
  public DiscoverArticleFragment_ViewBinding(DiscoverArticleFragment target, View source) {
    this(target, source.getContext());
  }

  public DiscoverArticleFragment_ViewBinding(DiscoverArticleFragment target,
      Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
  }
}
