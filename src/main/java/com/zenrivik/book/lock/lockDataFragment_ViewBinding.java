/*
 * Binds a lockDataFragment's views to its fields and routes clicks on five buttons to its single
 * onClick method, then undoes all of it in unbind. The constructor looks up each required view in
 * source and stores three of them in the fragment's fields. It keeps the five clickable views in
 * this object so unbind can detach their listeners. unbind works once; a second call throws
 * because target has already been cleared.
 */
package com.zenrivik.book.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class lockDataFragment_ViewBinding implements Unbinder {
  private lockDataFragment target;

  private View editView;

  private View selectAllView;

  private View selectNoneView;

  private View selectBackView;

  private View selectDeletView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, and the
   * quoted description goes into that error message.
   */
  public lockDataFragment_ViewBinding(final lockDataFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.suopingmain_edit, "field 'edit_list' and method 'onClick'");
    target.edit_list = Utils.castView(view, R.id.suopingmain_edit, "field 'edit_list'", Button.class);
    editView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. The cast means onClick receives a Button, so a non-Button view here would throw at
    // click time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick((Button) Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    target.selet_ly = Utils.findRequiredViewAsType(source, R.id.suopingmain_select_ly, "field 'selet_ly'", LinearLayout.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.suopingmainImageView1, "field 'iv_tip'", ImageView.class);
    // The four select buttons are bound only for their clicks; the fragment gets no field for
    // them, and the view is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.suopingmain_select_all, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick((Button) Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.suopingmain_select_none, "method 'onClick'");
    selectNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick((Button) Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.suopingmain_select_back, "method 'onClick'");
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick((Button) Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.suopingmain_select_delet, "method 'onClick'");
    selectDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick((Button) Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    lockDataFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_list = null;
    target.selet_ly = null;
    target.iv_tip = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so views that
    // outlive the fragment no longer hold it.
    editView.setOnClickListener(null);
    editView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    selectNoneView.setOnClickListener(null);
    selectNoneView = null;
    selectBackView.setOnClickListener(null);
    selectBackView = null;
    selectDeletView.setOnClickListener(null);
    selectDeletView = null;
  }
}
