/*
 * Binds the views of a laid-out target to its fields using ButterKnife's Utils helpers, and routes
 * clicks on ten views to the target's BtnOclick method. The constructor looks up each id in the
 * source view tree and casts it to the field's widget type. It keeps the views that get listeners
 * in this object and finally reads a string resource into strTip. unbind() reverses this: it
 * clears the target's view fields, detaches every listener it attached and drops its own
 * references, and it can succeed only once per binding.
 */
package com.zenrivik.book.mj_huaxue;

import android.content.Context;
import android.content.res.Resources;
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

public class huaxuefcs_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null so that a second call can be detected and
   * rejected.
   */
  private huaxuefcs target;

  /**
   * The views that carry listeners are stored here only so unbind() can reset their click
   * listeners; views bound without a listener are not kept.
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

  public huaxuefcs_ViewBinding(huaxuefcs target) {
    // Searches the whole window through its decor view, so the target's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public huaxuefcs_ViewBinding(final huaxuefcs target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string is used only in that exception's message.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    lookHistoryBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so rapid taps reach BtnOclick once; all ten listeners call the same method,
    // which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    // Views without a listener are found and cast in a single call.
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
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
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
    // expand_menu is looked up only to attach its click listener; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    expandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(p0);
      }
    });
    // strTip comes from a string resource read through the source view's context, not from a view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    huaxuefcs target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets it stop holding the view tree after unbinding.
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
    target.tvTip = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that reference the target.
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
