/*
 * Connects GzBx1 to its layout. The constructor looks up six buttons and the select_ly layout in a
 * root view, stores them in the activity's fields, and routes each button's click to BtnOclick.
 * Each lookup throws if its id is absent from the layout, so the layout and these ids must stay in
 * step. unbind undoes all of this once: it nulls the fields, removes the listeners and drops the
 * held views.
 */
package com.zenrivik.book.mj_shengwu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class GzBx1_ViewBinding implements Unbinder {
  private GzBx1 target;

  /**
   * Each ListenerView field keeps the view whose click listener unbind must clear.
   */
  private View dataAddListenerView;

  private View selectAllListenerView;

  private View selectBackListenerView;

  private View selectCancelListenerView;

  private View unselectListenerView;

  private View selectDoListenerView;

  public GzBx1_ViewBinding(GzBx1 target) {
    // Binds against the activity window's decor view, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GzBx1_ViewBinding(final GzBx1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, naming both the field
    // and the method it feeds.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddListenerView = view;
    // DebouncingOnClickListener drops further clicks on bound views until its re-enable task runs
    // on the main thread, so a quick double tap reaches BtnOclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button, the parameter type of BtnOclick.
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // select_ly only gets a field; no click listener is attached to it.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    selectDoListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    GzBx1 target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which holds
    // target.
    dataAddListenerView.setOnClickListener(null);
    dataAddListenerView = null;
    selectAllListenerView.setOnClickListener(null);
    selectAllListenerView = null;
    selectBackListenerView.setOnClickListener(null);
    selectBackListenerView = null;
    selectCancelListenerView.setOnClickListener(null);
    selectCancelListenerView = null;
    unselectListenerView.setOnClickListener(null);
    unselectListenerView = null;
    selectDoListenerView.setOnClickListener(null);
    selectDoListenerView = null;
  }
}
