/*
 * ButterKnife binding that looks up six buttons and the select_ly layout in the activity's view
 * tree, stores them in the activity's fields, and sends clicks on all six buttons to BtnOclick.
 * The constructor runs when the activity calls ButterKnife.bind after its content view is set.
 * unbind clears the fields and listeners and may be called once. Each clickable view is also kept
 * in its own field so unbind can remove its listener.
 */
package com.zenrivik.book.mj_huaxue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class MjhuaxueList_ViewBinding implements Unbinder {
  private MjhuaxueList target;

  /**
   * Views kept only so unbind can detach their click listeners, one field per button id.
   */
  private View view2131296966;

  private View view2131296970;

  private View view2131296971;

  private View view2131296972;

  private View view2131296976;

  private View view2131296973;

  public MjhuaxueList_ViewBinding(MjhuaxueList target) {
    // Binding against the decor view covers every view placed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MjhuaxueList_ViewBinding(final MjhuaxueList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so a removed id fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    view2131296966 = view;
    // DebouncingOnClickListener drops further clicks until the next frame, then passes the clicked
    // view, cast to Button, to BtnOclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    // The selection row is bound as a field only and gets no click listener.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnOclick(Utils.<Button>castParam(p0, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    MjhuaxueList target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners lets the activity and its views be released
    // after unbind.
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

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
  }
}
