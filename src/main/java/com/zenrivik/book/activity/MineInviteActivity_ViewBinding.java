/*
 * Butter Knife binding for MineInviteActivity: the constructor finds the back icon, invite list,
 * invite button and the tip and count labels in the source tree (the window decor view by default)
 * and assigns them to the activity's fields. Clicks on the back icon and the invite button go to
 * onViewClicked with the clicked view. It also loads the blue and red badge drawables. unbind
 * clears these fields and listeners, and a second call throws.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

public class MineInviteActivity_ViewBinding implements Unbinder {
  private MineInviteActivity target;

  /**
   * Both clickable views are held here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View mineInviteBackView;

  private View mineInviteBtnView;

  public MineInviteActivity_ViewBinding(MineInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInviteActivity_ViewBinding(final MineInviteActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves for the cast and the listener; passing on the clicked view lets
    // onViewClicked switch on its id.
    view = Utils.findRequiredView(source, R.id.mine_invite_back, "field 'mineInviteBack' and method 'onViewClicked'");
    target.mineInviteBack = Utils.castView(view, R.id.mine_invite_back, "field 'mineInviteBack'", ImageView.class);
    mineInviteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineInviteList = Utils.findRequiredViewAsType(source, R.id.mine_invite_list, "field 'mineInviteList'", NeverCarshXRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mine_invite_btn, "field 'mineInviteBtn' and method 'onViewClicked'");
    target.mineInviteBtn = Utils.castView(view, R.id.mine_invite_btn, "field 'mineInviteBtn'", Button.class);
    mineInviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineInviteTip = Utils.findRequiredViewAsType(source, R.id.mine_invite_tip, "field 'mineInviteTip'", TextView.class);
    target.mineInviteNum = Utils.findRequiredViewAsType(source, R.id.mine_invite_num, "field 'mineInviteNum'", TextView.class);

    // The drawables are resolved through the source view's context, not through the activity.
    Context context = source.getContext();
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
    MineInviteActivity target = this.target;
    // The first unbind nulls target, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineInviteBack = null;
    target.mineInviteList = null;
    target.mineInviteBtn = null;
    target.mineInviteTip = null;
    target.mineInviteNum = null;

    // Detaching the debounced listeners releases their captured reference to the activity.
    mineInviteBackView.setOnClickListener(null);
    mineInviteBackView = null;
    mineInviteBtnView.setOnClickListener(null);
    mineInviteBtnView = null;
  }
}
