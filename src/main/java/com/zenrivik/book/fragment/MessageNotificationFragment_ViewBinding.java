/*
 * Loads the blue and red button background drawables into MessageNotificationFragment's drawable
 * fields, with no view lookups or listeners.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zenrivik.book.R;

public class MessageNotificationFragment_ViewBinding implements Unbinder {
  /**
   * Needs only the view's context and passes it on to the context constructor.
   */
  @Deprecated
  public MessageNotificationFragment_ViewBinding(MessageNotificationFragment target, View source) {
    this(target, source.getContext());
  }

  public MessageNotificationFragment_ViewBinding(MessageNotificationFragment target,
      Context context) {
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  /**
   * Nothing to release, since only drawable fields were set.
   */
  @Override
  public void unbind() {
  }
}
