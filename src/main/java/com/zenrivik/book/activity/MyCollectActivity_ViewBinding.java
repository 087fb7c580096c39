/*
 * Connects MyCollectActivity to its layout by finding eight views by id, casting each to its
 * expected type and storing it in the activity's fields. The mine_collect_xx button forwards
 * clicks to onViewClicked. The two-argument constructor takes the root view to search, and the
 * other uses the window's decor view. unbind reverses the binding once, nulling the fields and
 * detaching the listener.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  private View mineCollectXxView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is absent or the view has
    // another type, so the layout and the field types must agree.
    target.addkemuitemTextView1 = Utils.findRequiredViewAsType(source, R.id.addkemuitemTextView1, "field 'addkemuitemTextView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_collect_xx, "field 'mineCollectXx' and method 'onViewClicked'");
    target.mineCollectXx = Utils.castView(view, R.id.mine_collect_xx, "field 'mineCollectXx'", Button.class);
    mineCollectXxView = view;
    // Debounced, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mineCollectRl1 = Utils.findRequiredViewAsType(source, R.id.mine_collect_rl1, "field 'mineCollectRl1'", RelativeLayout.class);
    target.mineCollectList = Utils.findRequiredViewAsType(source, R.id.mine_collect_list, "field 'mineCollectList'", NeverCarshXRecyclerView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.mineCollectAD = Utils.findRequiredViewAsType(source, R.id.mine_collect_AD, "field 'mineCollectAD'", LinearLayout.class);
    target.mineCollectAdContainer = Utils.findRequiredViewAsType(source, R.id.mine_collect_ad_container, "field 'mineCollectAdContainer'", LinearLayout.class);
    target.mineCollectRelative = Utils.findRequiredViewAsType(source, R.id.mine_collect_relative, "field 'mineCollectRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second call throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addkemuitemTextView1 = null;
    target.mineCollectXx = null;
    target.mineCollectRl1 = null;
    target.mineCollectList = null;
    target.imageView5 = null;
    target.mineCollectAD = null;
    target.mineCollectAdContainer = null;
    target.mineCollectRelative = null;

    // Uses the stored view because the mineCollectXx field was already nulled above.
    mineCollectXxView.setOnClickListener(null);
    mineCollectXxView = null;
  }
}
