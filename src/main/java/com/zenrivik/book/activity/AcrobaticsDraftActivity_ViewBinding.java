/*
 * Binds the empty-state TextView of AcrobaticsDraftActivity through ButterKnife, looking it up
 * under the given root view, or under the window decor view when only the activity is given.
 * findRequiredViewAsType throws if the view is missing or is not a TextView. unbind clears the
 * field and the target, and a second call throws IllegalStateException.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class AcrobaticsDraftActivity_ViewBinding implements Unbinder {
  private AcrobaticsDraftActivity target;

  @UiThread
  public AcrobaticsDraftActivity_ViewBinding(AcrobaticsDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcrobaticsDraftActivity_ViewBinding(AcrobaticsDraftActivity target, View source) {
    this.target = target;

    target.publishContentFraftEmpty = Utils.findRequiredViewAsType(source, R.id.publish_content_fraft_empty, "field 'publishContentFraftEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcrobaticsDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishContentFraftEmpty = null;
  }
}
