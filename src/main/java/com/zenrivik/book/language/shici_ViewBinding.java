/*
 * Wires the views of a shici instance to its fields and its click handler through Butter Knife.
 * The constructor looks up each required view in the given root and stores it on the target. For
 * ten of those views it also installs a debouncing listener that forwards the click to
 * target.BtnOclick, and it copies one string resource into target.strTip. unbind() reverses all of
 * this and can be called only once per binding.
 */
package com.zenrivik.book.language;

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

/**
 * Keeps the target and every view that got a listener, so that unbind can detach exactly the
 * listeners the constructor attached.
 */
public class shici_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private shici target;

  private View boundLookHistoryView;

  private View boundMenuLeftBeforeView;

  private View boundMenuLeftNextView;

  private View boundDataAddView;

  private View boundSelectAllView;

  private View boundSelectBackView;

  private View boundSelectCancelView;

  private View boundUnselectView;

  private View boundSelectDoView;

  /**
   * The only reference to the expand_menu view, which gets a click listener but has no field on
   * the target.
   */
  private View boundExpandMenuView;

  /**
   * Each lookup throws if the ID is absent from source, quoting the description string in its
   * message, so every view listed here must exist in the layout that source came from. castView
   * likewise fails if the view is not of the requested class.
   */
  public shici_ViewBinding(shici target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener; the matching bound field keeps
    // each one after this variable moves on to the next view.
    View view;
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    boundLookHistoryView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches BtnOclick once. All ten listeners call the same
    // handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    // Field-only bindings like this one get no listener and so need no bound reference for unbind.
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    boundMenuLeftBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    boundMenuLeftNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    boundDataAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    boundSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    boundSelectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    boundSelectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    boundUnselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    boundSelectDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // Only the listener is bound here; the view is kept solely in boundExpandMenuView.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    boundExpandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    // The string is resolved through the source view's context, so it follows that context's
    // resources and configuration.
    Context context = source.getContext();
    target.strTip = context.getResources().getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second unbind call hits the
    // exception instead of touching the views again.
    shici target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the target object is kept
    // alive.
    target.lookHistoryBtn = null;
    target.lvLeft = null;
    target.drawerLayoutMain = null;
    target.menuLeftBefore = null;
    target.menuLeftPage = null;
    target.menuLeftNext = null;
    target.kebenListviewLoadingTip = null;
    target.title = null;
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.tvTip = null;

    // Each listener captures the target, so clearing it breaks the link from the view back to the
    // target; the bound field is then nulled as well.
    boundLookHistoryView.setOnClickListener(null);
    boundLookHistoryView = null;
    boundMenuLeftBeforeView.setOnClickListener(null);
    boundMenuLeftBeforeView = null;
    boundMenuLeftNextView.setOnClickListener(null);
    boundMenuLeftNextView = null;
    boundDataAddView.setOnClickListener(null);
    boundDataAddView = null;
    boundSelectAllView.setOnClickListener(null);
    boundSelectAllView = null;
    boundSelectBackView.setOnClickListener(null);
    boundSelectBackView = null;
    boundSelectCancelView.setOnClickListener(null);
    boundSelectCancelView = null;
    boundUnselectView.setOnClickListener(null);
    boundUnselectView = null;
    boundSelectDoView.setOnClickListener(null);
    boundSelectDoView = null;
    boundExpandMenuView.setOnClickListener(null);
    boundExpandMenuView = null;
  }
}
