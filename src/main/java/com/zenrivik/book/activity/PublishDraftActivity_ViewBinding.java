/*
 * Binds the draft screen's empty-state label into PublishDraftActivity, and clears it on unbind. A
 * second unbind throws.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class PublishDraftActivity_ViewBinding implements Unbinder {
  private PublishDraftActivity target;

  public PublishDraftActivity_ViewBinding(PublishDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishDraftActivity_ViewBinding(PublishDraftActivity target, View source) {
    this.target = target;

    // Throws if the layout has no publish_content_fraft_empty view, so initView can use the field
    // without a null check.
    target.publishContentFraftEmpty = Utils.findRequiredViewAsType(source, R.id.publish_content_fraft_empty, "field 'publishContentFraftEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishDraftActivity target = this.target;
    // The null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishContentFraftEmpty = null;
  }
}
