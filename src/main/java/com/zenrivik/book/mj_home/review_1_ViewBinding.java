/*
 * Binds review_1's rememberList and ll fields to their views by id and throws if either view is
 * missing or has the wrong type; unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.zenrivik.book.mj_home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class review_1_ViewBinding implements Unbinder {
  private review_1 target;

  public review_1_ViewBinding(review_1 target, View source) {
    this.target = target;

    target.rememberList = Utils.findRequiredViewAsType(source, R.id.today_remember_lisiview, "field 'rememberList'", ListView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.today_remember_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    review_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rememberList = null;
    target.ll = null;
  }
}
