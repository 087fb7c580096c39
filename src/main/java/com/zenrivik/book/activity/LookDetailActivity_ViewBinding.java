/*
 * Butter Knife resource binding for LookDetailActivity: both other constructors funnel into the
 * Context one, which loads the blue and red button background drawables into the activity's
 * fields; unbind is empty because no views or listeners are held.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class LookDetailActivity_ViewBinding implements Unbinder {
  public LookDetailActivity_ViewBinding(LookDetailActivity target) {
    this(target, target);
  }

  @Deprecated
  public LookDetailActivity_ViewBinding(LookDetailActivity target, View source) {
    this(target, source.getContext());
  }

  public LookDetailActivity_ViewBinding(LookDetailActivity target, Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
  }
}
