/*
 * Binds zhishidian_fragment to its inflated layout: the constructor looks up each required view
 * and stores it in the fragment's field, and for the clickable ones it attaches a debouncing
 * listener that passes the click to the fragment's BtnOclick. It also loads the book_tip string
 * into strTip. Each clickable view is kept in a private field of the binding as well, so that
 * unbind, which may run only once, can detach every listener after nulling the fragment's fields.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class zhishidian_fragment_ViewBinding implements Unbinder {
  private zhishidian_fragment target;

  /**
   * target is final because the anonymous listeners capture it, and they keep calling this same
   * fragment while they stay attached.
   */
  public zhishidian_fragment_ViewBinding(final zhishidian_fragment target, View source) {
    this.target = target;

    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    View view;
    // Clickable views are found as plain Views first and then cast, so one lookup serves both the
    // field and the listener; the description string is what the error reports if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    lookHistoryBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
    // main thread, and that flag is shared by all its instances, so a quick double tap on one or
    // two buttons reaches BtnOclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same BtnOclick, and the clicked view p0 is the only thing
        // that differs between them.
        target.BtnOclick(p0);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    menuLeftBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    menuLeftNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    // select_ly is bound as a plain field with no listener, unlike the selection buttons bound
    // after it.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    selectDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu gets a listener but no fragment field, so expandMenuView is the only reference
    // through which its listener can later be removed.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    expandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    // Resources are read through the source view's context only after every view lookup has
    // succeeded.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTip = res.getString(R.string.book_tip);
  }

  /**
   * These ten fields each keep a clickable view so unbind can remove its listener; they are set
   * only in the constructor.
   */
  private View lookHistoryBtnView;

  private View menuLeftBeforeView;

  private View menuLeftNextView;

  private View dataAddView;

  private View selectAllView;

  private View selectBackView;

  private View selectCancelView;

  private View unselectView;

  private View selectDoView;

  private View expandMenuView;

  @Override
  public void unbind() {
    zhishidian_fragment target = this.target;
    // The check runs before anything is cleared, so a second unbind throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kebenListviewLoadingTip = null;
    target.lookHistoryBtn = null;
    target.lvLeft = null;
    target.drawerLayoutMain = null;
    target.menuLeftBefore = null;
    target.menuLeftPage = null;
    target.menuLeftNext = null;
    target.title = null;
    target.titleRl = null;
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.tvTip = null;

    // Removing the listeners drops the views' references to the anonymous listeners and, through
    // them, to the fragment; this happens after the fragment fields are nulled, which is why the
    // binding keeps its own copies.
    lookHistoryBtnView.setOnClickListener(null);
    lookHistoryBtnView = null;
    menuLeftBeforeView.setOnClickListener(null);
    menuLeftBeforeView = null;
    menuLeftNextView.setOnClickListener(null);
    menuLeftNextView = null;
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
    expandMenuView.setOnClickListener(null);
    expandMenuView = null;
  }
}
