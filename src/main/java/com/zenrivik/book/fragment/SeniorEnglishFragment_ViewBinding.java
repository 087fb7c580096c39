/*
 * Binds the SeniorEnglishFragment's views and resource strings, in the ButterKnife generated
 * style. The constructor looks up each required view in source, stores it in the target's field,
 * and routes four clickable views through debounced listeners to target.BtnOclick. unbind reverses
 * this: it nulls the target fields and removes the listeners. It may be called only once per
 * binding.
 */
package com.zenrivik.book.fragment;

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

public class SeniorEnglishFragment_ViewBinding implements Unbinder {
  private SeniorEnglishFragment target;

  /**
   * These view references are kept so that unbind can remove the listeners set in the constructor.
   */
  private View lookHistoryBtnView;

  private View menuLeftBeforeView;

  private View menuLeftNextView;

  private View expandMenuView;

  public SeniorEnglishFragment_ViewBinding(final SeniorEnglishFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view is of another type.
    target.kebenListviewTitleRL = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'kebenListviewTitleRL'", RelativeLayout.class);
    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    View view;
    // This view is needed both as a field and as a click source, so it is found first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    lookHistoryBtnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. All four
    // clickable views call BtnOclick, which has to tell them apart by the view it receives.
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
    // This view is bound only for its click; no target field receives it.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    expandMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(v);
      }
    });

    // These strings are resolved once, at bind time, from the source view's context.
    Resources res = source.getContext().getResources();
    target.popTaskTip = res.getString(R.string.word_task_tip);
    target.popTaskDaysTip = res.getString(R.string.word_task_daysTip);
    target.popTaskWord = res.getString(R.string.word_task_allWord);
    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    SeniorEnglishFragment target = this.target;
    // A second call throws, because the first call cleared target.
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

    // Removing the listeners drops the references through which the views could still reach the
    // fragment.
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
