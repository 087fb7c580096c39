/*
 * Connects a ZhishidianList screen to its layout: the constructor looks up each view by id, stores
 * it into the target's fields, and wires every clickable one to the target's single BtnOclick
 * handler, passing the clicked View. It also copies one string resource into the target. unbind
 * reverses this, nulling the target's fields and detaching every listener, and may be called only
 * once per binding. Construction must come after the target's content view is set, because every
 * lookup searches the given source view.
 */
package com.zenrivik.book.politics;

import android.content.Context;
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

public class ZhishidianList_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ZhishidianList target;

  /**
   * Each view field here keeps a clickable view so unbind can detach its listener; viewExpandMenu
   * is the only one with no matching target field.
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
   * Uses the window's decor view as the search root, so any id in the activity's whole window can
   * be found.
   */
  public ZhishidianList_ViewBinding(ZhishidianList target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with a message naming the field or method when its id is missing,
   * so a layout that drops one of these ids fails here instead of leaving a null field.
   */
  public ZhishidianList_ViewBinding(final ZhishidianList target, View source) {
    this.target = target;

    View view;
    // The untyped View is kept for unbind while the cast one goes into the field; castView throws
    // if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    viewLookHistoryBtn = view;
    // DebouncingOnClickListener shares one switch across all its instances, so clicks arriving
    // before the main thread re-enables it after a previous click are dropped; quick double taps
    // reach BtnOclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    viewMenuLeftBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    viewMenuLeftNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    viewDataAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    viewSelectBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    viewSelectCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    viewUnselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    viewSelectDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu is bound only for its click; the target gets no field for it, so viewExpandMenu
    // is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    viewExpandMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });

    // The string is read through the source view's Context, so it follows that context's current
    // configuration, such as locale.
    Context context = source.getContext();
    target.strTip = context.getResources().getString(R.string.book_tip);
  }

  /**
   * Clears the target reference first, so a repeat call hits the null check and throws; then nulls
   * every bound field, then each kept view's listener.
   */
  @Override
  public void unbind() {
    ZhishidianList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookHistoryBtn = null;
    target.lvLeft = null;
    target.drawerLayoutMain = null;
    target.menuLeftBefore = null;
    target.menuLeftPage = null;
    target.menuLeftNext = null;
    target.title = null;
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.tvTip = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners,
    // which hold the target, no longer keep it reachable from the views.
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
