/*
 * Copies six views from the inflated page1_book layout into the fragment's fields, and clears them
 * again on unbind.
 */
package com.zenrivik.book.mj_home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.FilterView;
import com.zenrivik.book.view.SmoothListView.SmoothListView;
import com.zenrivik.book.widget.NativeExpressAdView;

/**
 * Binds the feed tab's list, sticky filter bar, ad slot, grade label and class-count line.
 */
public class page1_book_ViewBinding implements Unbinder {
  private page1_book target;

  public page1_book_ViewBinding(page1_book target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name is used in that error message.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.page1_list, "field 'smoothListView'", SmoothListView.class);
    target.fvTopFilter = Utils.findRequiredViewAsType(source, R.id.page1_top_filter, "field 'fvTopFilter'", FilterView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.page1_ad_layout, "field 'adLayout'", NativeExpressAdView.class);
    target.page1StudyClass = Utils.findRequiredViewAsType(source, R.id.page1_study_class, "field 'page1StudyClass'", TextView.class);
    target.myClass = Utils.findRequiredViewAsType(source, R.id.page1_my_class, "field 'myClass'", TextView.class);
    target.page1StudyClass_ly = Utils.findRequiredViewAsType(source, R.id.page1_study_class_ly, "field 'page1StudyClass_ly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    page1_book target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views once the layout is destroyed.
    target.smoothListView = null;
    target.fvTopFilter = null;
    target.adLayout = null;
    target.page1StudyClass = null;
    target.myClass = null;
    target.page1StudyClass_ly = null;
  }
}
