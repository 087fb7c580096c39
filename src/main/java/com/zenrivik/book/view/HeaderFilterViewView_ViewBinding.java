/*
 * Binds HeaderFilterViewView's fvFilter field to the fv_filter view, which must be a FilterView.
 * unbind clears that reference and drops the target, so a repeated unbind throws
 * IllegalStateException rather than doing nothing.
 */
package com.zenrivik.book.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class HeaderFilterViewView_ViewBinding implements Unbinder {
  private HeaderFilterViewView target;

  @UiThread
  public HeaderFilterViewView_ViewBinding(HeaderFilterViewView target, View source) {
    this.target = target;

    target.fvFilter = Utils.findRequiredViewAsType(source, R.id.fv_filter, "field 'fvFilter'", FilterView.class);
  }

  @Override
  public void unbind() {
    HeaderFilterViewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fvFilter = null;
  }
}
