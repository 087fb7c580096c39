/*
 * Fills MaterialFragment's blueDrawable and redDrawable from drawable resources; it binds no views
 * or listeners, so there is nothing to release.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  /**
   * For callers that hold a view: it takes only that view's context and delegates.
   */
  @Deprecated
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this(target, source.getContext());
  }

  public MaterialFragment_ViewBinding(MaterialFragment target, Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
  }
}
