/*
 * Connects NoteCenterActivity to its layout. The constructor looks up the back button, the tab
 * strip and the pager by id, writes them into the activity's fields and resolves the redd color.
 * unbind nulls those three view fields and refuses a second call.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zenrivik.book.R;

public class NoteCenterActivity_ViewBinding implements Unbinder {
  private NoteCenterActivity target;

  @UiThread
  public NoteCenterActivity_ViewBinding(NoteCenterActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteCenterActivity_ViewBinding(NoteCenterActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, so a layout change
    // fails at bind time.
    target.noteCenterBack = Utils.findRequiredViewAsType(source, R.id.note_center_Back, "field 'noteCenterBack'", ImageView.class);
    target.noteCenterTab = Utils.findRequiredViewAsType(source, R.id.note_center_tab, "field 'noteCenterTab'", CommonTabLayout.class);
    target.noteCenterViewPager = Utils.findRequiredViewAsType(source, R.id.note_center_ViewPager, "field 'noteCenterViewPager'", ViewPager.class);
    target.redd = ContextCompat.getColor(source.getContext(), R.color.redd);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCenterActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteCenterBack = null;
    target.noteCenterTab = null;
    target.noteCenterViewPager = null;
  }
}
