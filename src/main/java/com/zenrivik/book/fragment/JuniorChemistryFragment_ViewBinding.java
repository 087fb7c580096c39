/*
 * Assigns the seven views of JuniorChemistryFragment's layout to its fields by id and clears them
 * again in unbind(). None of them gets a click listener, so this binding holds only the target and
 * no view references. unbind() is allowed once only: a second call throws.
 */
package com.zenrivik.book.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class JuniorChemistryFragment_ViewBinding implements Unbinder {
  private JuniorChemistryFragment target;

  /**
   * Each lookup is required and type-checked. A missing id or a wrong view class throws here, and
   * the exception names the field.
   */
  public JuniorChemistryFragment_ViewBinding(JuniorChemistryFragment target, View source) {
    this.target = target;

    target.addkemuitemTextView1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemTextView1, "field 'addkemuitemTextView1'", TextView.class);
    target.addKemuXx = Utils.findRequiredViewAsType(source, R.id.add_kemu_xx, "field 'addKemuXx'", Button.class);
    target.addkemuitemRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemRelativeLayout1, "field 'addkemuitemRelativeLayout1'", RelativeLayout.class);
    // The list is bound by id addkemuitemListView1 to the field lv. The fragment sets its adapter
    // right after binding.
    target.lv = Utils.findRequiredViewAsType(source, R.id.addkemuitemListView1, "field 'lv'", ListView.class);
    target.addKemuAD = Utils.findRequiredViewAsType(source, R.id.add_kemu_AD, "field 'addKemuAD'", LinearLayout.class);
    target.caddKemuAdContainer = Utils.findRequiredViewAsType(source, R.id.cadd_kemu_ad_container, "field 'caddKemuAdContainer'", LinearLayout.class);
    target.addKemuRelative = Utils.findRequiredViewAsType(source, R.id.add_kemu_relative, "field 'addKemuRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JuniorChemistryFragment target = this.target;
    // The null target doubles as the "already unbound" marker, so a second unbind() throws and
    // does not run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addkemuitemTextView1 = null;
    target.addKemuXx = null;
    target.addkemuitemRelativeLayout1 = null;
    target.lv = null;
    target.addKemuAD = null;
    target.caddKemuAdContainer = null;
    target.addKemuRelative = null;
  }
}
