/*
 * Binds the views of a ChemistryEquationFragment's inflated layout to its fields, routes clicks on
 * ten views to its single BtnOclick handler, and reads one string resource into strTip; unbind
 * undoes this. The constructor needs a source that already holds every listed id, since each
 * lookup throws when an id is absent or has the wrong type. The target and each clickable view are
 * kept in fields so unbind can null the fragment's references and detach the listeners. Unbind
 * works once; a second call finds target null and throws.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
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

public class ChemistryEquationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the bindings as already released.
   */
  private ChemistryEquationFragment target;

  /**
   * This field and the nine like it keep each view that got a click listener, so unbind can remove
   * those listeners later.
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

  public ChemistryEquationFragment_ViewBinding(final ChemistryEquationFragment target,
      View source) {
    this.target = target;

    // Reused for each view that is both a field and a click source: looked up once, cast into its
    // field, stored, then given a listener.
    View view;
    // Throws if the id is not under source or the view is not a RelativeLayout; the quoted text
    // names the field in that error message.
    target.kebenListviewTitleRL = Utils.findRequiredViewAsType(source, R.id.keben_listview_titleRL, "field 'kebenListviewTitleRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'BtnOclick'");
    target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
    view2131296965 = view;
    // Every listener here calls the same BtnOclick with the clicked view, so the handler has to
    // tell buttons apart by that view, for example by its id; the debouncing base class drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    // lvLeft and drawerLayoutMain are bound as fields only and get no listener.
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'BtnOclick'");
    target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'BtnOclick'");
    target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    // The layout itself gets no listener; only the buttons bound after it do.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    // Bound for its click only, with no field, so the fragment sees this view only as the argument
    // passed to BtnOclick.
    view = Utils.findRequiredView(source, R.id.expand_menu, "method 'BtnOclick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.BtnOclick(clickedView);
      }
    });
    // The text comes from the resources of the source view's context, so it follows that context's
    // configuration, such as its language.
    Context context = source.getContext();
    target.strTip = context.getResources().getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so it can be set to null at once while the fields
    // below are still cleared through the local.
    ChemistryEquationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references into the view tree. strTip is not cleared
    // and stays set.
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
    target.kebenListviewLoadingTip = null;
    target.tvTip = null;

    // Each anonymous listener holds the fragment, so it is detached from its view before that
    // view's field is nulled.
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
