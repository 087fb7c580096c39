/*
 * Copies views from an inflated layout into the fields of a JuniorBiologyFragment and sends clicks
 * on ten views to the fragment's BtnOclick(View), so one handler must tell them apart by the view
 * it receives. The constructor looks up each view by id and casts it to its field type. It keeps a
 * private reference to every clickable view, and it also resolves one string resource into the
 * fragment. unbind() undoes all of this: it nulls the fragment's fields, removes each click
 * listener and then drops its own references. It works only once, because after the first call the
 * target is null.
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

public class JuniorBiologyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(). That null is how a second unbind() call is detected and
   * rejected.
   */
  private JuniorBiologyFragment target;

  /**
   * This and the other View fields below exist only so that unbind() can reach each clicked view
   * to remove its listener. The listeners capture the target, so they have to be removed.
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

  /**
   * Every lookup is "required": a missing id or a view of the wrong type fails binding here with
   * an exception that names the field or method in the description string. Nothing is left
   * half-null for later.
   */
  public JuniorBiologyFragment_ViewBinding(final JuniorBiologyFragment target, View source) {
    this.target = target;

    // One local reused for each clickable view: it is looked up once, cast into the fragment
    // field, stored for unbind(), then given its listener.
    View view;
    target.kebenListviewTitleRL = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'kebenListviewTitleRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    lookHistoryBtnView = view;
    // Butter Knife's debouncing listener ignores a repeat click that comes before the previous one
    // has been handled. After that it forwards to the fragment's single shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    menuLeftBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    menuLeftNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    dataAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    // Plain fields like this one only get the view reference. They have no listener and so need no
    // saved View in this class.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    selectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    unselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    selectDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu is bound for its click only. The fragment has no field for it, so expandMenuView
    // is the only reference to it, and unbind() uses that reference to detach the listener.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    expandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });

    // The tip text comes from the resources of the layout's own context, so it follows that
    // context's locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first. A failure further down still
    // leaves this binding marked as used.
    JuniorBiologyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kebenListviewTitleRL = null;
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

    // Each saved view drops its listener. Otherwise the view would keep the anonymous listener,
    // and through it the fragment, alive after unbinding.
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
