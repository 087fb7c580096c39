/*
 * Connects MoneyHistoryAcitvity to its layout. The constructors find each required view under the
 * source view, cast it, store it in the activity's field, and give the back and goto views
 * debounced click listeners that forward to onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. unbind reverses all of this and may be called only once.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

public class MoneyHistoryAcitvity_ViewBinding implements Unbinder {
  private MoneyHistoryAcitvity target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View view2131297322;

  /**
   * Kept only so that unbind can remove the click listener from the goto view.
   */
  private View view2131297323;

  public MoneyHistoryAcitvity_ViewBinding(MoneyHistoryAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyHistoryAcitvity_ViewBinding(final MoneyHistoryAcitvity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, the description string goes into the error
    // that is raised.
    view = Utils.findRequiredView(source, R.id.money_history_back, "field 'moneyHistoryBack' and method 'onViewClicked'");
    target.moneyHistoryBack = Utils.castView(view, R.id.money_history_back, "field 'moneyHistoryBack'", ImageView.class);
    view2131297322 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyHistoryTitle = Utils.findRequiredViewAsType(source, R.id.money_history_title, "field 'moneyHistoryTitle'", TextView.class);
    target.moneyHistoryNum = Utils.findRequiredViewAsType(source, R.id.money_history_num, "field 'moneyHistoryNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money_history_goto, "field 'moneyHistoryGoto' and method 'onViewClicked'");
    target.moneyHistoryGoto = Utils.castView(view, R.id.money_history_goto, "field 'moneyHistoryGoto'", Button.class);
    view2131297323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyHistoryList = Utils.findRequiredViewAsType(source, R.id.money_history_list, "field 'moneyHistoryList'", NeverCarshXRecyclerView.class);
    target.moneyHistoryTip = Utils.findRequiredViewAsType(source, R.id.money_history_tip, "field 'moneyHistoryTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyHistoryAcitvity target = this.target;
    // target also records whether binding is active: a second unbind finds it null and throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyHistoryBack = null;
    target.moneyHistoryTitle = null;
    target.moneyHistoryNum = null;
    target.moneyHistoryGoto = null;
    target.moneyHistoryList = null;
    target.moneyHistoryTip = null;

    // The listeners are removed so that the views no longer hold references back to the activity.
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
  }
}
