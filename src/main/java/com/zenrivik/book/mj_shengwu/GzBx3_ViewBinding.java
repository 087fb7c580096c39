/*
 * Binds GzBx3's buttons and selection bar to its fields and sends clicks on all six buttons to
 * GzBx3.BtnOclick, which tells them apart by view id. The constructor must run after the
 * activity's content view is set: each view is looked up as required, and a missing or wrongly
 * typed view throws with the field name in the message. unbind undoes this once, clearing the
 * activity's fields, removing each click listener and dropping its own references; a second call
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

public class GzBx3_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private GzBx3 target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View viewDataAdd;

  private View viewSelectAll;

  private View viewSelectBack;

  private View viewSelectCancel;

  private View viewUnselect;

  private View viewSelectDo;

  public GzBx3_ViewBinding(GzBx3 target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public GzBx3_ViewBinding(final GzBx3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    viewDataAdd = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // reset, so a fast double tap runs BtnOclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before handing it to BtnOclick.
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // select_ly is only looked up and gets no click listener.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    viewSelectBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    viewSelectCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    viewUnselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    viewSelectDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    GzBx3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

    // Each listener captures the activity, so removing it stops the view from holding the activity
    // through it.
    viewDataAdd.setOnClickListener(null);
    viewDataAdd = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSelectBack.setOnClickListener(null);
    viewSelectBack = null;
    viewSelectCancel.setOnClickListener(null);
    viewSelectCancel = null;
    viewUnselect.setOnClickListener(null);
    viewUnselect = null;
    viewSelectDo.setOnClickListener(null);
    viewSelectDo = null;
  }
}
