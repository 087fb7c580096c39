/*
 * Binds a LookBookFragment's views to its fields, routes clicks from ten views to its single
 * BtnOclick handler, and loads the book_tip string into strTip. The constructor does every lookup
 * against the inflated root in one pass and keeps each clicked view in its own field. unbind
 * reverses this work. It clears the target first, then nulls every view field on the fragment,
 * then detaches and drops each listener. It may be called only once per binding.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class LookBookFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LookBookFragment target;

  /**
   * Each of these holds a view that got a click listener, one per listener set in the constructor.
   * They are kept only so unbind can remove those listeners later.
   */
  private View view2131296965;

  private View view2131297228;

  private View view2131297229;

  private View view2131296966;

  private View view2131296970;

  private View view2131296971;

  private View view2131296972;

  private View view2131296976;

  private View view2131296973;

  private View view2131296721;

  /**
   * source is the root of the fragment's inflated layout. A required lookup fails with the quoted
   * description if an id is missing or the view has the wrong type, so the layout must contain
   * every id used here.
   */
  public LookBookFragment_ViewBinding(final LookBookFragment target, View source) {
    this.target = target;

    View view;
    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    // The description names both the field and the method, so a failure message covers both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    view2131296965 = view;
    // The debouncing listener filters out rapid repeated clicks before it forwards a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same handler with the clicked view, so BtnOclick must tell the
        // buttons apart by that view, for example by its id.
        target.BtnOclick(clicked);
      }
    });
    // Plain lookups with no listener need no stored view; unbind only nulls their fields on the
    // fragment.
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left_expand, "field 'lvLeft'", ExpandableListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    target.RlLeftLl = Utils.findRequiredViewAsType(source, R.id.rl_left_ll, "field 'RlLeftLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // expand_menu is bound only for its click and has no field on the fragment, so its view is
    // kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BtnOclick(clicked);
      }
    });

    // The string is read through the layout's own context, so it follows that context's current
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTip = res.getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    LookBookFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected once the fragment's layout is gone, even while the
    // fragment object lives on. strTip is a string and stays set.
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
    target.RlLeftLl = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;
    target.tvTip = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable. The field is cleared afterwards.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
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
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
