/*
 * Binds HeaderChannelViewView's gvChannel field to the gv_channel view, which must be a
 * FixedGridView. unbind clears that reference and forgets the target, so calling unbind a second
 * time throws IllegalStateException instead of failing silently.
 */
package com.zenrivik.book.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class HeaderChannelViewView_ViewBinding implements Unbinder {
  private HeaderChannelViewView target;

  @UiThread
  public HeaderChannelViewView_ViewBinding(HeaderChannelViewView target, View source) {
    this.target = target;

    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
  }

  @Override
  public void unbind() {
    HeaderChannelViewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChannel = null;
  }
}
