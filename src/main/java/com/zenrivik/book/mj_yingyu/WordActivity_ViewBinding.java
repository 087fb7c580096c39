/*
 * Binds WordActivity's title, button and layout fields to views found under a source view, and
 * sends clicks on six buttons to its BtnOclick method. The constructor finds each view by resource
 * id and casts it into the matching target field. For each clickable button it also keeps the View
 * in a private field and attaches a DebouncingOnClickListener that forwards the tapped view to
 * BtnOclick. unbind clears the target fields and removes those listeners through the saved views,
 * so it must come after construction and may run only once.
 */
package com.zenrivik.book.mj_yingyu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class WordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  private WordActivity target;

  /**
   * Saved click views, kept so unbind can still reach them after the target's own fields have been
   * nulled.
   */
  private View viewDataAdd;

  private View viewSelectAll;

  private View viewSelectBack;

  private View viewSelectCancel;

  private View viewUnselect;

  private View viewSelectDo;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups fail.
   */
  public WordActivity_ViewBinding(WordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source; a missing view or one of the wrong type makes the lookup
   * throw, naming the quoted field and method in the message.
   */
  public WordActivity_ViewBinding(final WordActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.kebentitleText, "field 'title'", TextView.class);
    // Found first as a plain View so one reference can be cast into the Button field and also
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
    target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
    viewDataAdd = view;
    // castParam casts the listener's view to the type of BtnOclick's first parameter before the
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
    // Field only: no listener is attached, so there is no saved view to clean up.
    target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
    target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
    // The remaining buttons repeat the same pattern; all six share BtnOclick, which must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
    target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
    viewSelectBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
    target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
    viewSelectCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
    target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
    viewUnselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
    target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
    viewSelectDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    WordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.data_add = null;
    target.select_ly = null;
    target.select_all = null;
    target.select_back = null;
    target.select_cancel = null;
    target.unselect = null;
    target.select_do = null;

    // Listeners are removed through the saved views because the matching target fields were nulled
    // just above.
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
  }
}
