/*
 * Connects MyAttentionActivity to its layout. It looks up the five views by id and stores them in
 * the activity's package-visible fields, routes back-button clicks to onViewClicked, and loads the
 * four background drawables from resources. unbind clears the view fields and the click listener,
 * and may be called only once.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  private View mineAttentionBackView;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // The single-argument form searches from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The view is also kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.mine_attention_back, "field 'mineAttentionBack' and method 'onViewClicked'");
    target.mineAttentionBack = Utils.castView(view, R.id.mine_attention_back, "field 'mineAttentionBack'", ImageView.class);
    mineAttentionBackView = view;
    // DebouncingOnClickListener drops taps repeated in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mineAttentionTitle = Utils.findRequiredViewAsType(source, R.id.mine_attention_title, "field 'mineAttentionTitle'", TextView.class);
    target.mineAttentionList = Utils.findRequiredViewAsType(source, R.id.mine_attention_list, "field 'mineAttentionList'", NeverCarshXRecyclerView.class);
    target.mineAttentionTip = Utils.findRequiredViewAsType(source, R.id.mine_attention_tip, "field 'mineAttentionTip'", TextView.class);
    target.mineAttentionNum = Utils.findRequiredViewAsType(source, R.id.mine_attention_num, "field 'mineAttentionNum'", TextView.class);

    Context context = source.getContext();
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    // Loaded by a separate call from the same resource as blueDrawable.
    target.blueAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.greenAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_green);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivity target = this.target;
    // A second unbind throws because target is cleared on the first call. The drawable fields are
    // left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineAttentionBack = null;
    target.mineAttentionTitle = null;
    target.mineAttentionList = null;
    target.mineAttentionTip = null;
    target.mineAttentionNum = null;

    mineAttentionBackView.setOnClickListener(null);
    mineAttentionBackView = null;
  }
}
