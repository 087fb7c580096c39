/*
 * Wires the czsw screen's views. The constructor looks up each required view under the source
 * view, which defaults to the window's decor view, and stores it into the matching czsw field. It
 * gives the six buttons a click listener that forwards to BtnOclick, and loads strTip from the
 * book_tip string. unbind reverses this only once, nulling the fields and detaching the listeners.
 */
package com.zenrivik.book.mj_shengwu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class czsw_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private czsw target;

  /**
   * Each view with a listener is kept in its own field so unbind can detach that listener.
   */
  private View view2131296966;

  private View view2131296973;

  private View view2131296970;

  private View view2131296971;

  private View view2131296972;

  private View view2131296976;

  public czsw_ViewBinding(czsw target) {
    // The decor view is the search root, so binding must follow setContentView, as czsw's onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public czsw_ViewBinding(final czsw target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    view2131296966 = view;
    // The debouncing listener drops rapid repeat clicks, and castParam casts the clicked view to
    // the Button that BtnOclick takes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // select_ly gets no listener; only BtnOclick shows or hides it.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // strTip is read once here; tvTipRefresh fills its three placeholders.
    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    czsw target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.title = null;
    target.tvTip = null;

    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
  }
}
