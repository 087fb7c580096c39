/*
 * Butter Knife resource binding for LookTreeholeActivity: each constructor ends in the Context
 * one, which loads the blue and red button background drawables into the activity's fields.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class LookTreeholeActivity_ViewBinding implements Unbinder {
  public LookTreeholeActivity_ViewBinding(LookTreeholeActivity target) {
    this(target, target);
  }

  @Deprecated
  public LookTreeholeActivity_ViewBinding(LookTreeholeActivity target, View source) {
    this(target, source.getContext());
  }

  public LookTreeholeActivity_ViewBinding(LookTreeholeActivity target, Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  /**
   * Nothing to release, since only drawables, not views or listeners, were bound.
   */
  @Override
  public void unbind() {
  }
}
