/*
 * Connects a generalizeActivity to its layout: it finds each view by id under a root view, stores
 * it on the activity and resolves the white color into the activity's int field. Four views (copy,
 * save, share and close) also get a debouncing click listener that forwards to onViewClicked. They
 * are kept in the view-numbered fields so that unbind can detach those listeners. unbind may run
 * once, clearing the activity's view fields and the listeners; a second call throws.
 */
package com.zenrivik.book.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class generalizeActivity_ViewBinding implements Unbinder {
  private generalizeActivity target;

  private View view2131296809;

  private View view2131296815;

  private View view2131296814;

  private View view2131296808;

  public generalizeActivity_ViewBinding(generalizeActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public generalizeActivity_ViewBinding(final generalizeActivity target, View source) {
    this.target = target;

    View view;
    target.generalizeTip = Utils.findRequiredViewAsType(source, R.id.generalize_tip, "field 'generalizeTip'", TextView.class);
    target.generalizeInvite = Utils.findRequiredViewAsType(source, R.id.generalize_invite, "field 'generalizeInvite'", TextView.class);
    target.generalizeInviteCode = Utils.findRequiredViewAsType(source, R.id.generalize_invite_code, "field 'generalizeInviteCode'", TextView.class);
    // Looked up untyped because the same view is cast for the field, stored for unbind and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.generalize_copy_code, "field 'generalizeCopyCode' and method 'onViewClicked'");
    target.generalizeCopyCode = Utils.castView(view, R.id.generalize_copy_code, "field 'generalizeCopyCode'", Button.class);
    view2131296809 = view;
    // The debouncing listener drops repeat clicks that arrive before the first is dispatched; it
    // captures target, so unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.generalizeQrCode = Utils.findRequiredViewAsType(source, R.id.generalize_qr_code, "field 'generalizeQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.generalize_save_code, "field 'generalizeSaveCode' and method 'onViewClicked'");
    target.generalizeSaveCode = Utils.castView(view, R.id.generalize_save_code, "field 'generalizeSaveCode'", Button.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generalize_share, "field 'generalizeShare' and method 'onViewClicked'");
    target.generalizeShare = Utils.castView(view, R.id.generalize_share, "field 'generalizeShare'", Button.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generalize_close, "field 'generalizeClose' and method 'onViewClicked'");
    target.generalizeClose = Utils.castView(view, R.id.generalize_close, "field 'generalizeClose'", ImageView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.generalize_cover, "field 'cover'", ImageView.class);
    target.generalizeTitle = Utils.findRequiredViewAsType(source, R.id.generalize_title, "field 'generalizeTitle'", TextView.class);
    // Resolved once at bind time through the root view's context; unbind leaves this int
    // untouched.
    target.white = ContextCompat.getColor(source.getContext(), R.color.white);
  }

  @Override
  public void unbind() {
    generalizeActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalizeTip = null;
    target.generalizeInvite = null;
    target.generalizeInviteCode = null;
    target.generalizeCopyCode = null;
    target.generalizeQrCode = null;
    target.generalizeSaveCode = null;
    target.generalizeShare = null;
    target.generalizeClose = null;
    target.cover = null;
    target.generalizeTitle = null;

    // Detaching each listener drops the captured target from that view before the view field
    // itself is cleared.
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
