/*
 * Binds HeaderOperationViewView's gvOperation field to the gv_operation view, which must be a
 * FixedGridView. unbind nulls that field and forgets the target, so calling unbind twice throws
 * IllegalStateException instead of silently doing nothing.
 */
package com.zenrivik.book.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class HeaderOperationViewView_ViewBinding implements Unbinder {
  private HeaderOperationViewView target;

  @UiThread
  public HeaderOperationViewView_ViewBinding(HeaderOperationViewView target, View source) {
    this.target = target;

    target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", FixedGridView.class);
  }

  @Override
  public void unbind() {
    HeaderOperationViewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvOperation = null;
  }
}
