/*
 * Looks up the activity's views by resource id, stores each one in the activity's fields and
 * routes clicks on one button to the activity's onViewClicked. The constructor must run after the
 * activity's layout exists, and unbind clears every stored view and the click listener so the
 * activity is no longer referenced.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class ReadHistoryActivity_ViewBinding implements Unbinder {
  private ReadHistoryActivity target;

  /**
   * Kept only so unbind can later remove the click listener from this same view.
   */
  private View addKemuXxClickedView;

  public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target) {
    // The window's decor view becomes the root that every id is searched under, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target, View source) {
    this.target = target;

    target.addkemuitemTextView1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemTextView1, "field 'addkemuitemTextView1'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that points at both users of this id.
    view = Utils.findRequiredView(source, R.id.add_kemu_xx, "field 'addKemuXx' and method 'onViewClicked'");
    target.addKemuXx = Utils.castView(view, R.id.add_kemu_xx, "field 'addKemuXx'", Button.class);
    addKemuXxClickedView = view;
    // The debouncing listener ignores further clicks until its reset has been posted, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.addkemuitemRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemRelativeLayout1, "field 'addkemuitemRelativeLayout1'", RelativeLayout.class);
    target.addkemuitemListView1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemListView1, "field 'addkemuitemListView1'", ListView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.addKemuAD = Utils.findRequiredViewAsType(source, R.id.add_kemu_AD, "field 'addKemuAD'", LinearLayout.class);
    target.caddKemuAdContainer = Utils.findRequiredViewAsType(source, R.id.cadd_kemu_ad_container, "field 'caddKemuAdContainer'", LinearLayout.class);
    target.addKemuRelative = Utils.findRequiredViewAsType(source, R.id.add_kemu_relative, "field 'addKemuRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReadHistoryActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addkemuitemTextView1 = null;
    target.addKemuXx = null;
    target.addkemuitemRelativeLayout1 = null;
    target.addkemuitemListView1 = null;
    target.imageView5 = null;
    target.addKemuAD = null;
    target.caddKemuAdContainer = null;
    target.addKemuRelative = null;

    // Detaching the listener drops the anonymous class's hold on the old target.
    addKemuXxClickedView.setOnClickListener(null);
    addKemuXxClickedView = null;
  }
}
