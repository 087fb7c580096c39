/*
 * Finds GzBx2's selection views by id, stores them on the activity's fields and routes clicks on
 * six buttons to BtnOclick, in the form ButterKnife generates. The constructor looks up each view
 * under the given root and keeps the clickable ones here. unbind undoes this once, clearing the
 * fields and listeners, and throws if called again.
 */
package com.zenrivik.book.mj_shengwu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class GzBx2_ViewBinding implements Unbinder {
  private GzBx2 target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener after the activity
   * fields are cleared.
   */
  private View dataAddView;

  private View selectAllView;

  private View selectBackView;

  private View selectCancelView;

  private View unselectView;

  private View selectDoView;

  /**
   * Uses the window's decor view as root, so it must run after setContentView has installed the
   * layout; otherwise the required-view lookups throw.
   */
  public GzBx2_ViewBinding(GzBx2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public GzBx2_ViewBinding(final GzBx2 target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so a fast double tap runs BtnOclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it, which lets
        // BtnOclick switch on its id.
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // select_ly has no listener, so it is found and cast in one call and no reference is kept
    // here.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    selectDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    GzBx2 target = this.target;
    // target is set to null first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

    dataAddView.setOnClickListener(null);
    dataAddView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    selectBackView.setOnClickListener(null);
    selectBackView = null;
    selectCancelView.setOnClickListener(null);
    selectCancelView = null;
    unselectView.setOnClickListener(null);
    unselectView = null;
    selectDoView.setOnClickListener(null);
    selectDoView = null;
  }
}
