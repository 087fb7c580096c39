/*
 * Binds the page_1_book_warning TextView to the fragment's warning field and routes its clicks to
 * the fragment's warning method. unbind clears both the field and the listener.
 */
package com.zenrivik.book.mj_home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class Mj_page_1_zhishiku_ViewBinding implements Unbinder {
  private Mj_page_1_zhishiku target;

  private View warningView;

  public Mj_page_1_zhishiku_ViewBinding(final Mj_page_1_zhishiku target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.page_1_book_warning, "field 'warning' and method 'warning'");
    target.warning = Utils.castView(view, R.id.page_1_book_warning, "field 'warning'", TextView.class);
    warningView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished, so warning is not called twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.warning(Utils.<TextView>castParam(clickedView, "doClick", 0, "warning", 0));
      }
    });
  }

  @Override
  public void unbind() {
    Mj_page_1_zhishiku target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;

    // The listener is removed because it captures target; leaving it would keep the fragment
    // reachable from the view.
    warningView.setOnClickListener(null);
    warningView = null;
  }
}
