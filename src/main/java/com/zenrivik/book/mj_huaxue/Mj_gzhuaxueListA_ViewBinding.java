/*
 * Attaches views from a layout hierarchy to the fields of an Mj_gzhuaxueListA screen and sends
 * clicks on ten of those views to its single BtnOclick method. The constructor looks up each
 * required view by id, stores the result on the target, and keeps its own reference to every view
 * that gets a click listener. unbind later clears the target's view fields and removes those
 * listeners. It may be called only once per binding.
 */
package com.zenrivik.book.mj_huaxue;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

/**
 * Holds the target only between construction and unbind, so a null target means the bindings are
 * already cleared.
 */
public class Mj_gzhuaxueListA_ViewBinding implements Unbinder {
  private Mj_gzhuaxueListA target;

  /**
   * Each view* field keeps its own reference to a clickable view so unbind can remove the listener
   * after the target's fields are nulled. viewExpandMenu is the only place the expand_menu view is
   * kept, because the target has no field for it.
   */
  private View viewLookHistoryBtn;

  private View viewMenuLeftBefore;

  private View viewMenuLeftNext;

  private View viewDataAdd;

  private View viewSelectAll;

  private View viewSelectBack;

  private View viewSelectCancel;

  private View viewUnselect;

  private View viewSelectDo;

  private View viewExpandMenu;

  /**
   * Uses the window's decor view as the search root, so the screen's content view must already be
   * set. A required id that is not found makes the Utils lookup throw instead of returning null.
   */
  public Mj_gzhuaxueListA_ViewBinding(Mj_gzhuaxueListA target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up one at a time from source. The quoted description strings only feed the
   * error message when a lookup fails or a cast to the expected widget type does not match.
   */
  public Mj_gzhuaxueListA_ViewBinding(final Mj_gzhuaxueListA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    viewLookHistoryBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches BtnOclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound button leads to this same handler, so BtnOclick must tell the buttons apart
        // by the id of v.
        target.BtnOclick(v);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    viewMenuLeftBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    viewMenuLeftNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    viewDataAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    viewSelectBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    viewSelectCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    viewUnselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    viewSelectDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu is bound only for its click, so it has no target field and is missing from the
    // field-clearing list in unbind.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    viewExpandMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    // strTip is a string resource resolved through the source view's context. It is not a view, so
    // unbind leaves it as it is.
    target.strTip = source.getContext().getResources().getString(R.string.book_tip);
  }

  /**
   * Clears the fields first, then detaches every listener and drops the kept view references. A
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    Mj_gzhuaxueListA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the rest of the work means any later call stops at the guard
    // above.
    this.target = null;

    target.lookHistoryBtn = null;
    target.lvLeft = null;
    target.drawerLayoutMain = null;
    target.menuLeftBefore = null;
    target.menuLeftPage = null;
    target.menuLeftNext = null;
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.title = null;
    target.tvTip = null;

    // Removing the listeners stops each view from holding an anonymous listener that captures the
    // target screen.
    viewLookHistoryBtn.setOnClickListener(null);
    viewLookHistoryBtn = null;
    viewMenuLeftBefore.setOnClickListener(null);
    viewMenuLeftBefore = null;
    viewMenuLeftNext.setOnClickListener(null);
    viewMenuLeftNext = null;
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
    viewExpandMenu.setOnClickListener(null);
    viewExpandMenu = null;
  }
}
