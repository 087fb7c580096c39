/*
 * Connects GzXx3's selection-mode buttons and panel to its fields and sends each button's clicks
 * to BtnOclick. The constructor looks up each view by id, fails if it is missing, casts it into
 * the activity's field and keeps it so that unbind can later remove its listener. unbind clears
 * the fields and listeners and can run only once.
 */
package com.zenrivik.book.mj_shengwu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class GzXx3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind fail.
   */
  private GzXx3 target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View dataAddView;

  private View selectAllView;

  private View selectBackView;

  private View selectCancelView;

  private View unselectView;

  private View selectDoView;

  public GzXx3_ViewBinding(GzXx3 target) {
    // Looks up from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GzXx3_ViewBinding(final GzXx3 target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so the same button does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it to BtnOclick, which
        // switches on its id.
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // The panel only has its visibility switched, so it gets no listener.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view =
        Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view =
        Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view =
        Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view =
        Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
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
    GzXx3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first, then the listeners are removed from the views saved
    // above.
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
