/*
 * Butter Knife view binding for MessageActivity: the constructor finds the back button, segment
 * tab layout, view pager and tab host in the source tree (the window decor view by default) and
 * assigns them to the activity. It also sends debounced clicks on the back button to
 * onViewClicked. unbind throws on a second call; otherwise it nulls those fields and detaches the
 * click listener.
 */
package com.zenrivik.book.activity;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenrivik.book.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so unbind can still reach the back button after the activity's field is cleared.
   */
  private View messageBackView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.message_back, "field 'messageBack' and method 'onViewClicked'");
    target.messageBack = Utils.castView(view, R.id.message_back, "field 'messageBack'", Button.class);
    messageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.messageTab = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'messageTab'", SegmentTabLayout.class);
    target.messageViewpage = Utils.findRequiredViewAsType(source, R.id.message_viewpage, "field 'messageViewpage'", ViewPager.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBack = null;
    target.messageTab = null;
    target.messageViewpage = null;
    target.tabhost = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    messageBackView.setOnClickListener(null);
    messageBackView = null;
  }
}
