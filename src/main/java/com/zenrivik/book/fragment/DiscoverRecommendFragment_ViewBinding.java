/*
 * Reads two drawables, a blue and a red button background, into the fragment's fields; with no
 * views or listeners bound, unbind is left empty.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class DiscoverRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Only passes on the context of source; the view is not used for any lookup.
   */
  @Deprecated
  public DiscoverRecommendFragment_ViewBinding(DiscoverRecommendFragment target, View source) {
    this(target, source.getContext());
  }

  public DiscoverRecommendFragment_ViewBinding(DiscoverRecommendFragment target,
      Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
  }
}
