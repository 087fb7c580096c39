/*
 * Connects the views of a page5 layout to page5's fields and its click handler, using
 * Butterknife's runtime helpers. The constructor looks up each view by resource id under the
 * source view and casts it to the widget type the field declares. It stores the view on the
 * target, keeps a private copy of each clickable view, and sends that view's clicks through a
 * debouncing listener to target.onViewClicked. It also loads two drawables from the source's
 * context onto the target. unbind undoes this: it clears the target's view fields, then detaches
 * the listeners through the saved copies, and it may run only once.
 */
package com.zenrivik.book.mj_home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

/**
 * Implements Unbinder so the owner can release its views by calling unbind; one instance serves
 * one target and one inflated view tree.
 */
public class page5_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that is already
   * released, and unbind checks for it to reject a second call.
   */
  private page5 target;

  /**
   * Each ...ViewBound field keeps a reference to a clickable view so unbind can remove its
   * listener after the matching target field has been nulled; mineDutyViewBound has no target
   * field at all, so it is that view's only handle.
   */
  private View mineMsgViewBound;
  private View mineSettingViewBound;
  private View mineHeadImgViewBound;
  private View mineNicknameViewBound;
  private View mineClassViewBound;
  private View mineRankViewBound;
  private View mineZhuangtaiVipViewBound;
  private View mineFloatingVipViewBound;
  private View mineLockVipViewBound;
  private View mineTreeholeVipViewBound;
  private View mineAdVipViewBound;
  private View mineMottoViewBound;
  private View mineMoneyViewBound;
  private View mineTaskViewBound;
  private View mineGiftViewBound;
  private View mineShareViewBound;
  private View mineMoneyNumViewBound;
  private View mineCollectViewBound;
  private View mineReadRecordViewBound;
  private View mineStudyRecordViewBound;
  private View mineAttentionViewBound;
  private View mineCodeViewBound;
  private View mineFansViewBound;
  private View mineAttentionsViewBound;
  private View mineQqgroup1ViewBound;
  private View mineQqgroup2ViewBound;
  private View mineQqgroup3ViewBound;
  private View mineHelpViewBound;
  private View mineTackViewBound;
  private View mineDownloadViewBound;
  private View mineLoginViewBound;
  private View mineDutyViewBound;

  /**
   * Utils throws IllegalStateException if a required id is missing under source or resolves to the
   * wrong class, and any views bound before that point stay set on the target; source must be the
   * inflated root that holds every id used here.
   */
  public page5_ViewBinding(final page5 target, View source) {
    this.target = target;

    // Reused for every lookup and reassigned at the start of each block; the anonymous listeners
    // capture only the final target, not this variable, so reusing it does not change what a
    // listener calls.
    View view;
    // The description string is only used in the exception message, which names both the field and
    // the method that needed this view.
    view = Utils.findRequiredView(source, R.id.mine_msg, "field 'mineMsg' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the description if the type
    // differs, so changing a widget in the layout means changing the field type in page5 to match.
    target.mineMsg = Utils.castView(view, R.id.mine_msg, "field 'mineMsg'", ImageView.class);
    mineMsgViewBound = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same method, so the clicked view passed
        // here is the only thing that tells the handler which control was tapped.
        target.onViewClicked(clicked);
      }
    });
    // To add a clickable view, copy a whole block, give it its own ...ViewBound field, and add
    // both the null of the target field and the listener removal to unbind; skipping the removal
    // leaves a listener that still holds target.
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mineSetting' and method 'onViewClicked'");
    target.mineSetting = Utils.castView(view, R.id.mine_setting, "field 'mineSetting'", ImageView.class);
    mineSettingViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_head_img, "field 'mineHeadImg' and method 'onViewClicked'");
    target.mineHeadImg = Utils.castView(view, R.id.mine_head_img, "field 'mineHeadImg'", ImageView.class);
    mineHeadImgViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_nickname, "field 'mineNickname' and method 'onViewClicked'");
    // This is the first block that binds a TextView instead of an ImageView, so the nickname label
    // is clickable too; the later TextView blocks (class, rank, motto, the counters and login)
    // follow the same pattern.
    target.mineNickname = Utils.castView(view, R.id.mine_nickname, "field 'mineNickname'", TextView.class);
    mineNicknameViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_class, "field 'mineClass' and method 'onViewClicked'");
    target.mineClass = Utils.castView(view, R.id.mine_class, "field 'mineClass'", TextView.class);
    mineClassViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_rank, "field 'mineRank' and method 'onViewClicked'");
    target.mineRank = Utils.castView(view, R.id.mine_rank, "field 'mineRank'", TextView.class);
    mineRankViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five vip ImageView blocks from here through mineAdVip differ only in id, field name and
    // bound-copy name.
    view = Utils.findRequiredView(source, R.id.mine_zhuangtai_vip, "field 'mineZhuangtaiVip' and method 'onViewClicked'");
    target.mineZhuangtaiVip = Utils.castView(view, R.id.mine_zhuangtai_vip, "field 'mineZhuangtaiVip'", ImageView.class);
    mineZhuangtaiVipViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_floating_vip, "field 'mineFloatingVip' and method 'onViewClicked'");
    target.mineFloatingVip = Utils.castView(view, R.id.mine_floating_vip, "field 'mineFloatingVip'", ImageView.class);
    mineFloatingVipViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_lock_vip, "field 'mineLockVip' and method 'onViewClicked'");
    target.mineLockVip = Utils.castView(view, R.id.mine_lock_vip, "field 'mineLockVip'", ImageView.class);
    mineLockVipViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_treehole_vip, "field 'mineTreeholeVip' and method 'onViewClicked'");
    target.mineTreeholeVip = Utils.castView(view, R.id.mine_treehole_vip, "field 'mineTreeholeVip'", ImageView.class);
    mineTreeholeVipViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ad_vip, "field 'mineAdVip' and method 'onViewClicked'");
    target.mineAdVip = Utils.castView(view, R.id.mine_ad_vip, "field 'mineAdVip'", ImageView.class);
    mineAdVipViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_motto, "field 'mineMotto' and method 'onViewClicked'");
    target.mineMotto = Utils.castView(view, R.id.mine_motto, "field 'mineMotto'", TextView.class);
    mineMottoViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_money, "field 'mineMoney' and method 'onViewClicked'");
    target.mineMoney = Utils.castView(view, R.id.mine_money, "field 'mineMoney'", ImageView.class);
    mineMoneyViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_task, "field 'mineTask' and method 'onViewClicked'");
    target.mineTask = Utils.castView(view, R.id.mine_task, "field 'mineTask'", ImageView.class);
    mineTaskViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_gift, "field 'mineGift' and method 'onViewClicked'");
    target.mineGift = Utils.castView(view, R.id.mine_gift, "field 'mineGift'", ImageView.class);
    mineGiftViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'mineShare' and method 'onViewClicked'");
    target.mineShare = Utils.castView(view, R.id.mine_share, "field 'mineShare'", ImageView.class);
    mineShareViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Binds a TextView even though the blocks around it bind ImageViews, so the class passed to
    // castView must be checked block by block rather than assumed from its neighbours.
    view = Utils.findRequiredView(source, R.id.mine_money_num, "field 'mineMoneyNum' and method 'onViewClicked'");
    target.mineMoneyNum = Utils.castView(view, R.id.mine_money_num, "field 'mineMoneyNum'", TextView.class);
    mineMoneyNumViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect, "field 'mineCollect' and method 'onViewClicked'");
    target.mineCollect = Utils.castView(view, R.id.mine_collect, "field 'mineCollect'", TextView.class);
    mineCollectViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_read_record, "field 'mineReadRecord' and method 'onViewClicked'");
    target.mineReadRecord = Utils.castView(view, R.id.mine_read_record, "field 'mineReadRecord'", TextView.class);
    mineReadRecordViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_study_record, "field 'mineStudyRecord' and method 'onViewClicked'");
    target.mineStudyRecord = Utils.castView(view, R.id.mine_study_record, "field 'mineStudyRecord'", TextView.class);
    mineStudyRecordViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_attention, "field 'mineAttention' and method 'onViewClicked'");
    target.mineAttention = Utils.castView(view, R.id.mine_attention, "field 'mineAttention'", TextView.class);
    mineAttentionViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_code, "field 'mineCode' and method 'onViewClicked'");
    target.mineCode = Utils.castView(view, R.id.mine_code, "field 'mineCode'", TextView.class);
    mineCodeViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fans, "field 'mineFans' and method 'onViewClicked'");
    target.mineFans = Utils.castView(view, R.id.mine_fans, "field 'mineFans'", TextView.class);
    mineFansViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_attentions, "field 'mineAttentions' and method 'onViewClicked'");
    target.mineAttentions = Utils.castView(view, R.id.mine_attentions, "field 'mineAttentions'", TextView.class);
    mineAttentionsViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three qqgroup blocks are separate views with separate fields; each one still reports its
    // own view to the shared handler.
    view = Utils.findRequiredView(source, R.id.mine_qqgroup1, "field 'mineQqgroup1' and method 'onViewClicked'");
    target.mineQqgroup1 = Utils.castView(view, R.id.mine_qqgroup1, "field 'mineQqgroup1'", ImageView.class);
    mineQqgroup1ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_qqgroup2, "field 'mineQqgroup2' and method 'onViewClicked'");
    target.mineQqgroup2 = Utils.castView(view, R.id.mine_qqgroup2, "field 'mineQqgroup2'", ImageView.class);
    mineQqgroup2ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_qqgroup3, "field 'mineQqgroup3' and method 'onViewClicked'");
    target.mineQqgroup3 = Utils.castView(view, R.id.mine_qqgroup3, "field 'mineQqgroup3'", ImageView.class);
    mineQqgroup3ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_help, "field 'mineHelp' and method 'onViewClicked'");
    target.mineHelp = Utils.castView(view, R.id.mine_help, "field 'mineHelp'", ImageView.class);
    mineHelpViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tack, "field 'mineTack' and method 'onViewClicked'");
    target.mineTack = Utils.castView(view, R.id.mine_tack, "field 'mineTack'", ImageView.class);
    mineTackViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_download, "field 'mineDownload' and method 'onViewClicked'");
    target.mineDownload = Utils.castView(view, R.id.mine_download, "field 'mineDownload'", ImageView.class);
    mineDownloadViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mineLogin is the last view that is bound both as a target field and as a click source.
    view = Utils.findRequiredView(source, R.id.mine_login, "field 'mineLogin' and method 'onViewClicked'");
    target.mineLogin = Utils.castView(view, R.id.mine_login, "field 'mineLogin'", TextView.class);
    mineLoginViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mineBarTip is bound only as a field, with no listener and no saved copy, so unbind clears it
    // on the target and has nothing to detach for it.
    target.mineBarTip = Utils.findRequiredViewAsType(source, R.id.mine_bar_tip, "field 'mineBarTip'", TextView.class);
    // mine_duty is the reverse case: it gets a click listener but no field on page5, so its
    // description names only the method, and its only reference lives in mineDutyViewBound.
    view = Utils.findRequiredView(source, R.id.mine_duty, "method 'onViewClicked'");
    mineDutyViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    // Drawables are resolved through the source view's context, so they follow that context's
    // resources and theme.
    Context context = source.getContext();
    // ContextCompat.getDrawable covers the platform differences in loading drawables; both
    // drawables are loaded once per binding and stored on the target for page5 to read.
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
    // Copies target into a local first so the field can be nulled before the rest of the work,
    // which makes any later call fail the null check.
    page5 target = this.target;
    // A second unbind throws instead of quietly doing nothing, so owners must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops page5's references into the view tree; after this, page5 code
    // that reads a bound field gets null.
    target.mineMsg = null;
    target.mineSetting = null;
    target.mineHeadImg = null;
    target.mineNickname = null;
    target.mineClass = null;
    target.mineRank = null;
    target.mineZhuangtaiVip = null;
    target.mineFloatingVip = null;
    target.mineLockVip = null;
    target.mineTreeholeVip = null;
    target.mineAdVip = null;
    target.mineMotto = null;
    target.mineMoney = null;
    target.mineTask = null;
    target.mineGift = null;
    target.mineShare = null;
    target.mineMoneyNum = null;
    target.mineCollect = null;
    target.mineReadRecord = null;
    target.mineStudyRecord = null;
    target.mineAttention = null;
    target.mineCode = null;
    target.mineFans = null;
    target.mineAttentions = null;
    target.mineQqgroup1 = null;
    target.mineQqgroup2 = null;
    target.mineQqgroup3 = null;
    target.mineHelp = null;
    target.mineTack = null;
    target.mineDownload = null;
    target.mineLogin = null;
    // mineBarTip is cleared here even though it has no listener to remove below.
    target.mineBarTip = null;

    // Listeners are removed through the saved copies because the target fields are already null;
    // each anonymous listener holds target, so one left attached would keep page5 reachable from
    // its view.
    mineMsgViewBound.setOnClickListener(null);
    mineMsgViewBound = null;
    mineSettingViewBound.setOnClickListener(null);
    mineSettingViewBound = null;
    mineHeadImgViewBound.setOnClickListener(null);
    mineHeadImgViewBound = null;
    mineNicknameViewBound.setOnClickListener(null);
    mineNicknameViewBound = null;
    mineClassViewBound.setOnClickListener(null);
    mineClassViewBound = null;
    mineRankViewBound.setOnClickListener(null);
    mineRankViewBound = null;
    mineZhuangtaiVipViewBound.setOnClickListener(null);
    mineZhuangtaiVipViewBound = null;
    mineFloatingVipViewBound.setOnClickListener(null);
    mineFloatingVipViewBound = null;
    mineLockVipViewBound.setOnClickListener(null);
    mineLockVipViewBound = null;
    mineTreeholeVipViewBound.setOnClickListener(null);
    mineTreeholeVipViewBound = null;
    mineAdVipViewBound.setOnClickListener(null);
    mineAdVipViewBound = null;
    mineMottoViewBound.setOnClickListener(null);
    mineMottoViewBound = null;
    mineMoneyViewBound.setOnClickListener(null);
    mineMoneyViewBound = null;
    mineTaskViewBound.setOnClickListener(null);
    mineTaskViewBound = null;
    mineGiftViewBound.setOnClickListener(null);
    mineGiftViewBound = null;
    mineShareViewBound.setOnClickListener(null);
    mineShareViewBound = null;
    mineMoneyNumViewBound.setOnClickListener(null);
    mineMoneyNumViewBound = null;
    mineCollectViewBound.setOnClickListener(null);
    mineCollectViewBound = null;
    mineReadRecordViewBound.setOnClickListener(null);
    mineReadRecordViewBound = null;
    mineStudyRecordViewBound.setOnClickListener(null);
    mineStudyRecordViewBound = null;
    mineAttentionViewBound.setOnClickListener(null);
    mineAttentionViewBound = null;
    mineCodeViewBound.setOnClickListener(null);
    mineCodeViewBound = null;
    mineFansViewBound.setOnClickListener(null);
    mineFansViewBound = null;
    mineAttentionsViewBound.setOnClickListener(null);
    mineAttentionsViewBound = null;
    mineQqgroup1ViewBound.setOnClickListener(null);
    mineQqgroup1ViewBound = null;
    mineQqgroup2ViewBound.setOnClickListener(null);
    mineQqgroup2ViewBound = null;
    mineQqgroup3ViewBound.setOnClickListener(null);
    mineQqgroup3ViewBound = null;
    mineHelpViewBound.setOnClickListener(null);
    mineHelpViewBound = null;
    mineTackViewBound.setOnClickListener(null);
    mineTackViewBound = null;
    mineDownloadViewBound.setOnClickListener(null);
    mineDownloadViewBound = null;
    mineLoginViewBound.setOnClickListener(null);
    mineLoginViewBound = null;
    // mine_duty is released last; it was never stored on the target, so this is the only place its
    // listener is removed.
    mineDutyViewBound.setOnClickListener(null);
    mineDutyViewBound = null;
  }
}
