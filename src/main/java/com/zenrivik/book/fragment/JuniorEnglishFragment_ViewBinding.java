/*
 * Binds JuniorEnglishFragment's views by id, sends four click targets to the fragment's single
 * BtnOclick(View) handler, and fills four string fields from resources. The constructor keeps a
 * private reference to each clicked view because the anonymous listeners capture the fragment.
 * unbind() nulls the fragment's view fields, detaches and forgets those listeners, and can run
 * only once. The string fields are not cleared by unbind().
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class JuniorEnglishFragment_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind(). That is what makes a second call throw.
   */
  private JuniorEnglishFragment target;

  /**
   * These four View references exist only for unbind(). They let it remove the listeners that keep
   * the fragment reachable.
   */
  private View lookHistoryBtnView;

  private View menuLeftBeforeView;

  private View menuLeftNextView;

  private View expandMenuView;

  /**
   * A missing view or a mismatched type throws during binding. The description string says which
   * field or method needed it.
   */
  public JuniorEnglishFragment_ViewBinding(final JuniorEnglishFragment target, View source) {
    this.target = target;

    View view;
    target.kebenListviewTitleRL = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'kebenListviewTitleRL'", RelativeLayout.class);
    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    lookHistoryBtnView = view;
    // The debounced listener drops a repeat click that comes before the earlier one has been
    // handled, then calls the shared handler with the clicked view.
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
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu has a click handler but no field on the fragment, so expandMenuView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    expandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });

    // The four strings are resolved through the layout's context. Unlike the view fields, they
    // stay set after unbind().
    Context context = source.getContext();
    Resources res = context.getResources();

    target.popTaskTip = res.getString(R.string.word_task_tip);

    target.popTaskDaysTip = res.getString(R.string.word_task_daysTip);

    target.popTaskWord = res.getString(R.string.word_task_allWord);

    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    JuniorEnglishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kebenListviewTitleRL = null;
    target.kebenListviewLoadingTip = null;
    target.lookHistoryBtn = null;
    target.lvLeft = null;
    target.drawerLayoutMain = null;
    target.menuLeftBefore = null;
    target.menuLeftPage = null;
    target.menuLeftNext = null;
    target.tvTip = null;

    // Each listener is removed before the reference is dropped. Otherwise the view would keep the
    // fragment alive after the bindings are cleared.
    lookHistoryBtnView.setOnClickListener(null);
    lookHistoryBtnView = null;
    menuLeftBeforeView.setOnClickListener(null);
    menuLeftBeforeView = null;
    menuLeftNextView.setOnClickListener(null);
    menuLeftNextView = null;
    expandMenuView.setOnClickListener(null);
    expandMenuView = null;
  }
}
