/*
 * Binds the title, close button, two layouts, the CustomActionWebView and the progress bar of a
 * WebViewActivity to its fields. Clicks on the close button go to onViewClicked(), which finishes
 * the activity. Only the close button gets a listener, and it is kept in a private field so that
 * unbind can remove it. unbind also nulls every bound field and rejects a second call.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.action.web.CustomActionWebView;
import com.zenrivik.book.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Holds the close button so that unbind can detach its listener.
   */
  private View view2131624186;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Looks up views under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webviewActTitle = Utils.findRequiredViewAsType(source, R.id.webview_act_title, "field 'webviewActTitle'", TextView.class);
    // Fetched untyped first so the same view can be cast into webviewActXx and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.webview_act_xx, "field 'webviewActXx' and method 'onViewClicked'");
    target.webviewActXx = Utils.castView(view, R.id.webview_act_xx, "field 'webviewActXx'", Button.class);
    view2131624186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.webviewActRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.webview_act_RelativeLayout1, "field 'webviewActRelativeLayout1'", RelativeLayout.class);
    // Requiring the CustomActionWebView class makes binding throw if the layout holds another view
    // type under this id, which the activity's cast in onPageFinished depends on.
    target.webviewActWeb = Utils.findRequiredViewAsType(source, R.id.webview_act_web, "field 'webviewActWeb'", CustomActionWebView.class);
    target.webviewActRelative = Utils.findRequiredViewAsType(source, R.id.webview_act_relative, "field 'webviewActRelative'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A null target means bindings were already cleared, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewActTitle = null;
    target.webviewActXx = null;
    target.webviewActRelativeLayout1 = null;
    // If unbind runs, the activity's onPause and onDestroy then find a null web view and skip it.
    target.webviewActWeb = null;
    target.webviewActRelative = null;
    target.loadingView = null;

    // Removing the listener drops the reference it captured to the activity.
    view2131624186.setOnClickListener(null);
    view2131624186 = null;
  }
}
