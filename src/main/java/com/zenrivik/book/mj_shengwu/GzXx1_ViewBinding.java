/*
 * Binds GzXx1's bar buttons and selection layout by id, and sends clicks on the six buttons to
 * BtnOclick. The constructor fills the target's fields and keeps each clicked view, so unbind can
 * later null those fields and remove the listeners. unbind can run only once; a second call
 * throws.
 */
package com.zenrivik.book.mj_shengwu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class GzXx1_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private GzXx1 target;

  /**
   * Views that were given a click listener, kept only so unbind can remove those listeners.
   */
  private View dataAddClickView;
  private View selectAllClickView;
  private View selectBackClickView;
  private View selectCancelClickView;
  private View unselectClickView;
  private View selectDoClickView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public GzXx1_ViewBinding(GzXx1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public GzXx1_ViewBinding(final GzXx1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so each of these
    // views must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddClickView = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable has run,
    // so a double tap calls BtnOclick only once. castParam turns the View into the Button that
    // BtnOclick expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // The selection layout is only stored and gets no listener, so it has no click view to clear.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    selectDoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    GzXx1 target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

    // Removing the listeners stops the views from holding on to the activity through them.
    dataAddClickView.setOnClickListener(null);
    dataAddClickView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    selectBackClickView.setOnClickListener(null);
    selectBackClickView = null;
    selectCancelClickView.setOnClickListener(null);
    selectCancelClickView = null;
    unselectClickView.setOnClickListener(null);
    unselectClickView = null;
    selectDoClickView.setOnClickListener(null);
    selectDoClickView = null;
  }
}
