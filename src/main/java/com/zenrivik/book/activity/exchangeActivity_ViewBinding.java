/*
 * Connects an exchangeActivity to the views of its layout and later releases them. The constructor
 * finds each view by id under a root view, casts it to the field's type and stores it on the
 * activity. Seven buttons also get a debouncing click listener that forwards every click to the
 * activity's single onViewClicked, which must tell them apart by view id. Those seven views are
 * also kept in the view-numbered fields so that unbind can detach their listeners. unbind may run
 * only once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

/**
 * Implements Unbinder so that whoever created the binding can release every view with one unbind
 * call.
 */
public class exchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind reads null here as its already-cleared
   * marker.
   */
  private exchangeActivity target;

  /**
   * Each of the seven view fields keeps one clickable view, assigned in the constructor, only so
   * that unbind can remove its listener; for example, view2131297368 holds the
   * no_exchange_notifition_btn view.
   */
  private View view2131297368;

  private View view2131297362;

  private View view2131297365;

  private View view2131297353;

  private View view2131297356;

  private View view2131297359;

  private View view2131297371;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * every required lookup fails.
   */
  public exchangeActivity_ViewBinding(exchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a view missing from source, or one of another class, makes Utils
   * throw with the quoted field description, so the layout and these fields must match. Fields are
   * assigned one at a time, so a failure partway through leaves the earlier fields set.
   */
  public exchangeActivity_ViewBinding(final exchangeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object is cast into the activity field, kept for
    // unbind and given the listener.
    View view;
    target.exchangeMoney = Utils.findRequiredViewAsType(source, R.id.exchange_money, "field 'exchangeMoney'", TextView.class);
    target.exchangeYes = Utils.findRequiredViewAsType(source, R.id.exchange_yes, "field 'exchangeYes'", TextView.class);
    target.exchangeNotifitionBtn = Utils.findRequiredViewAsType(source, R.id.exchange_notifition_btn, "field 'exchangeNotifitionBtn'", Button.class);
    target.exchangeNotifitionRl = Utils.findRequiredViewAsType(source, R.id.exchange_notifition_rl, "field 'exchangeNotifitionRl'", RelativeLayout.class);
    target.exchangeFloatingBtn = Utils.findRequiredViewAsType(source, R.id.exchange_floating_btn, "field 'exchangeFloatingBtn'", Button.class);
    target.exchangeFloatingRl = Utils.findRequiredViewAsType(source, R.id.exchange_floating_rl, "field 'exchangeFloatingRl'", RelativeLayout.class);
    target.exchangeLockscreenBtn = Utils.findRequiredViewAsType(source, R.id.exchange_lockscreen_btn, "field 'exchangeLockscreenBtn'", Button.class);
    target.exchangeLockscreenRl = Utils.findRequiredViewAsType(source, R.id.exchange_lockscreen_rl, "field 'exchangeLockscreenRl'", RelativeLayout.class);
    target.exchangeAdBtn = Utils.findRequiredViewAsType(source, R.id.exchange_ad_btn, "field 'exchangeAdBtn'", Button.class);
    target.exchangeAdRl = Utils.findRequiredViewAsType(source, R.id.exchange_ad_rl, "field 'exchangeAdRl'", RelativeLayout.class);
    target.exchangeNo = Utils.findRequiredViewAsType(source, R.id.exchange_no, "field 'exchangeNo'", TextView.class);
    // Uses findRequiredView and then castView rather than the single typed lookup, because the
    // untyped view is also needed for the listener and for the unbind field.
    view = Utils.findRequiredView(source, R.id.no_exchange_notifition_btn, "field 'noExchangeNotifitionBtn' and method 'onViewClicked'");
    target.noExchangeNotifitionBtn = Utils.castView(view, R.id.no_exchange_notifition_btn, "field 'noExchangeNotifitionBtn'", Button.class);
    view2131297368 = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // dispatched on the main thread, so a double tap calls onViewClicked once. The anonymous class
    // captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onViewClicked can switch on its id; all seven buttons
        // share this one entry point.
        target.onViewClicked(p0);
      }
    });
    target.noExchangeNotifitionRl = Utils.findRequiredViewAsType(source, R.id.no_exchange_notifition_rl, "field 'noExchangeNotifitionRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_floating_btn, "field 'noExchangeFloatingBtn' and method 'onViewClicked'");
    target.noExchangeFloatingBtn = Utils.castView(view, R.id.no_exchange_floating_btn, "field 'noExchangeFloatingBtn'", Button.class);
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeFloatingRl = Utils.findRequiredViewAsType(source, R.id.no_exchange_floating_rl, "field 'noExchangeFloatingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_lockscreen_btn, "field 'noExchangeLockscreenBtn' and method 'onViewClicked'");
    target.noExchangeLockscreenBtn = Utils.castView(view, R.id.no_exchange_lockscreen_btn, "field 'noExchangeLockscreenBtn'", Button.class);
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeLockscreenRl = Utils.findRequiredViewAsType(source, R.id.no_exchange_lockscreen_rl, "field 'noExchangeLockscreenRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_ad1_btn, "field 'noExchangeAd1Btn' and method 'onViewClicked'");
    target.noExchangeAd1Btn = Utils.castView(view, R.id.no_exchange_ad1_btn, "field 'noExchangeAd1Btn'", Button.class);
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeAd1Rl = Utils.findRequiredViewAsType(source, R.id.no_exchange_ad1_rl, "field 'noExchangeAd1Rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_ad2_btn, "field 'noExchangeAd2Btn' and method 'onViewClicked'");
    target.noExchangeAd2Btn = Utils.castView(view, R.id.no_exchange_ad2_btn, "field 'noExchangeAd2Btn'", Button.class);
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeAd2Rl = Utils.findRequiredViewAsType(source, R.id.no_exchange_ad2_rl, "field 'noExchangeAd2Rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_ad3_btn, "field 'noExchangeAd3Btn' and method 'onViewClicked'");
    target.noExchangeAd3Btn = Utils.castView(view, R.id.no_exchange_ad3_btn, "field 'noExchangeAd3Btn'", Button.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeAd3Rl = Utils.findRequiredViewAsType(source, R.id.no_exchange_ad3_rl, "field 'noExchangeAd3Rl'", RelativeLayout.class);
    target.exchangeAdImg = Utils.findRequiredViewAsType(source, R.id.exchange_ad_img, "field 'exchangeAdImg'", ImageView.class);
    target.exchangeTreeholeBtn = Utils.findRequiredViewAsType(source, R.id.exchange_treehole_btn, "field 'exchangeTreeholeBtn'", Button.class);
    target.exchangeTreeholeRl = Utils.findRequiredViewAsType(source, R.id.exchange_treehole_rl, "field 'exchangeTreeholeRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_exchange_treehole_btn, "field 'noExchangeTreeholeBtn' and method 'onViewClicked'");
    target.noExchangeTreeholeBtn = Utils.castView(view, R.id.no_exchange_treehole_btn, "field 'noExchangeTreeholeBtn'", Button.class);
    view2131297371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noExchangeTreeholeRl = Utils.findRequiredViewAsType(source, R.id.no_exchange_treehole_rl, "field 'noExchangeTreeholeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    exchangeActivity target = this.target;
    // Only one unbind is allowed; because the first call nulls target, this check turns a second
    // call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer keeps the activity reachable.
    this.target = null;

    // Nulls every bound field, including the ones that carry listeners, so the activity holds no
    // views after unbind.
    target.exchangeMoney = null;
    target.exchangeYes = null;
    target.exchangeNotifitionBtn = null;
    target.exchangeNotifitionRl = null;
    target.exchangeFloatingBtn = null;
    target.exchangeFloatingRl = null;
    target.exchangeLockscreenBtn = null;
    target.exchangeLockscreenRl = null;
    target.exchangeAdBtn = null;
    target.exchangeAdRl = null;
    target.exchangeNo = null;
    target.noExchangeNotifitionBtn = null;
    target.noExchangeNotifitionRl = null;
    target.noExchangeFloatingBtn = null;
    target.noExchangeFloatingRl = null;
    target.noExchangeLockscreenBtn = null;
    target.noExchangeLockscreenRl = null;
    target.noExchangeAd1Btn = null;
    target.noExchangeAd1Rl = null;
    target.noExchangeAd2Btn = null;
    target.noExchangeAd2Rl = null;
    target.noExchangeAd3Btn = null;
    target.noExchangeAd3Rl = null;
    target.exchangeAdImg = null;
    target.exchangeTreeholeBtn = null;
    target.exchangeTreeholeRl = null;
    target.noExchangeTreeholeBtn = null;
    target.noExchangeTreeholeRl = null;

    // Removing each listener drops the captured target reference from the view; nulling each view
    // field afterwards means the binding holds no views either.
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297371.setOnClickListener(null);
    view2131297371 = null;
  }
}
