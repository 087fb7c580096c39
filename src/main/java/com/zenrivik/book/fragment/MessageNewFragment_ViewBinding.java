/*
 * Loads two button background drawables into MessageNewFragment's blueDrawable and redDrawable; no
 * views or listeners are bound.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class MessageNewFragment_ViewBinding implements Unbinder {
  /**
   * Accepts a view only to reach its context, then delegates to the context constructor.
   */
  @Deprecated
  public MessageNewFragment_ViewBinding(MessageNewFragment target, View source) {
    this(target, source.getContext());
  }

  public MessageNewFragment_ViewBinding(MessageNewFragment target, Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  /**
   * Empty because only drawables were assigned.
   */
  @Override
  public void unbind() {
  }
}
