/*
 * Fills a Mj_Gzyy screen's tvTip field with the required tip TextView and four of its fields with
 * tip strings read from resources. Calling unbind clears only tvTip and drops the target.
 */
package com.zenrivik.book.mj_yingyu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class Mj_Gzyy_ViewBinding implements Unbinder {

  private Mj_Gzyy target;

  public Mj_Gzyy_ViewBinding(Mj_Gzyy target) {
    // Uses the window's decor view as the lookup root, so the content holding the tip view must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public Mj_Gzyy_ViewBinding(Mj_Gzyy target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
    target.popTaskTip = source.getContext().getResources().getString(R.string.word_task_tip);
    target.popTaskDaysTip = source.getContext().getResources().getString(R.string.word_task_daysTip);
    target.popTaskWord = source.getContext().getResources().getString(R.string.word_task_allWord);
    target.strTip = source.getContext().getResources().getString(R.string.book_tip);
  }

  @Override
  public void unbind() {
    Mj_Gzyy target = this.target;
    // A second unbind call throws, since the first one has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
