/*
 * Binds NoDutyActivity's title text and close button by id, and routes close clicks to
 * onViewClicked through a debouncing listener. unbind nulls both fields, detaches the listener and
 * throws if called a second time.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class NoDutyActivity_ViewBinding implements Unbinder {
  private NoDutyActivity target;

  private View webviewActXxView;

  @UiThread
  public NoDutyActivity_ViewBinding(NoDutyActivity target) {
    // Uses the decor view as the root for both lookups, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDutyActivity_ViewBinding(final NoDutyActivity target, View source) {
    this.target = target;

    View view;
    target.webviewActTitle = Utils.findRequiredViewAsType(source, R.id.webview_act_title, "field 'webviewActTitle'", TextView.class);
    // The same view is stored in the webviewActXx field and used as the click source. It is also
    // kept in webviewActXxView so unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.webview_act_xx, "field 'webviewActXx' and method 'onViewClicked'");
    target.webviewActXx = Utils.castView(view, R.id.webview_act_xx, "field 'webviewActXx'", Button.class);
    webviewActXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDutyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewActTitle = null;
    target.webviewActXx = null;

    webviewActXxView.setOnClickListener(null);
    webviewActXxView = null;
  }
}
