/*
 * Sets MessageSystemFragment's blueDrawable and redDrawable from button background resources when
 * ButterKnife.bind runs; it looks up no views and adds no listeners.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class MessageSystemFragment_ViewBinding implements Unbinder {
  /**
   * Takes a view only to get its context and delegates to the context constructor.
   */
  @Deprecated
  public MessageSystemFragment_ViewBinding(MessageSystemFragment target, View source) {
    this(target, source.getContext());
  }

  public MessageSystemFragment_ViewBinding(MessageSystemFragment target, Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  /**
   * Empty, since the constructor only assigned drawables.
   */
  @Override
  public void unbind() {
  }
}
