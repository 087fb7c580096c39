/*
 * Binds the views of the user info screen to fields of a UserInfoActivity, sends clicks on five of
 * them to its onViewClicked(View), and loads one color and four drawables from resources into
 * further fields. The two-argument constructor does every lookup under a source view. The
 * one-argument form uses the activity window's decor view, so the layout must already be set when
 * it runs. Each view that gets a listener is also kept in a private field so that unbind can
 * detach it. unbind clears the activity's view fields and those listeners, and may be called only
 * once.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zenrivik.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and treats an existing null as a second call.
     */
    private UserInfoActivity target;

    /**
     * These five fields hold the clickable views only so that unbind can later remove their
     * listeners.
     */
    private View view2131624161;
    private View view2131624168;
    private View view2131624286;
    private View view2131624287;
    private View view2131624716;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The decor view is the lookup root, so every id below must already be inside the window's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.userInfoHeadImg = Utils.findRequiredViewAsType(source, R.id.user_info_head_img, "field 'userInfoHeadImg'", CircleImageView.class);
        target.userInfoNickname = Utils.findRequiredViewAsType(source, R.id.user_info_nickname, "field 'userInfoNickname'", TextView.class);
        target.userInfoClass = Utils.findRequiredViewAsType(source, R.id.user_info_class, "field 'userInfoClass'", TextView.class);
        // Clickable views are first fetched untyped, so the same View can be cast into the field,
        // given a listener and remembered for unbind.
        view = Utils.findRequiredView(source, R.id.user_info_star, "field 'userInfoStar' and method 'onViewClicked'");
        target.userInfoStar = Utils.castView(view, R.id.user_info_star, "field 'userInfoStar'", TextView.class);
        view2131624161 = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession;
        // each handler passes the clicked view so that onViewClicked can tell the five views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
        view = Utils.findRequiredView(source, R.id.user_info_fans, "field 'userInfoFans' and method 'onViewClicked'");
        target.userInfoFans = Utils.castView(view, R.id.user_info_fans, "field 'userInfoFans'", TextView.class);
        view2131624168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
        target.userInfoRank = Utils.findRequiredViewAsType(source, R.id.user_info_rank, "field 'userInfoRank'", TextView.class);
        target.userInfoZhuangtaiVip = Utils.findRequiredViewAsType(source, R.id.user_info_zhuangtai_vip, "field 'userInfoZhuangtaiVip'", ImageView.class);
        target.userInfoFloatingVip = Utils.findRequiredViewAsType(source, R.id.user_info_floating_vip, "field 'userInfoFloatingVip'", ImageView.class);
        target.userInfoLockVip = Utils.findRequiredViewAsType(source, R.id.user_info_lock_vip, "field 'userInfoLockVip'", ImageView.class);
        target.userInfoAdVip = Utils.findRequiredViewAsType(source, R.id.user_info_ad_vip, "field 'userInfoAdVip'", ImageView.class);
        target.userInfoMotto = Utils.findRequiredViewAsType(source, R.id.user_info_motto, "field 'userInfoMotto'", TextView.class);
        target.userInfoLine2 = Utils.findRequiredView(source, R.id.user_info_line2, "field 'userInfoLine2'");
        target.userInfoTab = Utils.findRequiredViewAsType(source, R.id.user_info_tab, "field 'userInfoTab'", CommonTabLayout.class);
        target.userInfoViewPager = Utils.findRequiredViewAsType(source, R.id.user_info_ViewPager, "field 'userInfoViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.user_info_attention, "field 'userInfoAttention' and method 'onViewClicked'");
        target.userInfoAttention = Utils.castView(view, R.id.user_info_attention, "field 'userInfoAttention'", TextView.class);
        view2131624716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // The cover field is bound to layout id imageView7, not to an id that matches its name.
        target.cover = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'cover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.user_info_inform, "field 'userInfoInform' and method 'onViewClicked'");
        target.userInfoInform = Utils.castView(view, R.id.user_info_inform, "field 'userInfoInform'", TextView.class);
        view2131624287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.userInfoFlower = Utils.findRequiredViewAsType(source, R.id.user_info_flower, "field 'userInfoFlower'", TextView.class);
        target.userInfoCloseUp = Utils.findRequiredViewAsType(source, R.id.user_info_close_up, "field 'userInfoCloseUp'", TextView.class);
        // The back view only gets a click listener and has no field on the activity, so this
        // private reference is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.user_info_back, "method 'onViewClicked'");
        view2131624286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });

        // Colors and drawables are resolved through the source view's context, so they follow that
        // context's theme and configuration.
        Context context = source.getContext();
        target.redd = ContextCompat.getColor(context, R.color.redd);
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
        target.blueAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
        target.greenAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_green);
      }

  @Override
  public void unbind() {
    // Reading target and then nulling it makes a second unbind throw IllegalStateException instead
    // of clearing the fields twice.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoHeadImg = null;
    target.userInfoNickname = null;
    target.userInfoClass = null;
    target.userInfoStar = null;
    target.userInfoFans = null;
    target.userInfoRank = null;
    target.userInfoZhuangtaiVip = null;
    target.userInfoFloatingVip = null;
    target.userInfoLockVip = null;
    target.userInfoAdVip = null;
    target.userInfoMotto = null;
    target.userInfoLine2 = null;
    target.userInfoTab = null;
    target.userInfoViewPager = null;
    target.userInfoAttention = null;
    target.cover = null;
    target.userInfoInform = null;
    target.view1 = null;
    target.linearLayout = null;
    target.userInfoFlower = null;
    target.userInfoCloseUp = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbind.
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624716.setOnClickListener(null);
    view2131624716 = null;
    view2131624287.setOnClickListener(null);
    view2131624287 = null;
    view2131624286.setOnClickListener(null);
    view2131624286 = null;
  }
}
