/*
 * Connects CheckPhoneActivity's view fields to layout views by id and routes clicks on the
 * get-code and commit buttons to onViewClicked. The constructor fills every field and throws if a
 * required view is missing or has the wrong type. unbind reverses this, clearing the fields and
 * the click listeners, and can succeed only once per binding.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.TitleView;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
  private CheckPhoneActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View checkPhoneGetCodeView;

  private View checkPhoneCommitView;

  public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.checkPhoneTitleBar = Utils.findRequiredViewAsType(source, R.id.check_phone_titleBar, "field 'checkPhoneTitleBar'", TitleView.class);
    target.checkPhonePhone = Utils.findRequiredViewAsType(source, R.id.check_phone_phone, "field 'checkPhonePhone'", EditText.class);
    target.checkPhoneCode = Utils.findRequiredViewAsType(source, R.id.check_phone_code, "field 'checkPhoneCode'", EditText.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.check_phone_get_code, "field 'checkPhoneGetCode' and method 'onViewClicked'");
    target.checkPhoneGetCode = Utils.castView(view, R.id.check_phone_get_code, "field 'checkPhoneGetCode'", Button.class);
    checkPhoneGetCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resetLocation = Utils.findRequiredViewAsType(source, R.id.reset_location, "field 'resetLocation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_phone_commit, "field 'checkPhoneCommit' and method 'onViewClicked'");
    target.checkPhoneCommit = Utils.castView(view, R.id.check_phone_commit, "field 'checkPhoneCommit'", Button.class);
    checkPhoneCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkPhoneTip = Utils.findRequiredViewAsType(source, R.id.check_phone_tip, "field 'checkPhoneTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkPhoneTitleBar = null;
    target.checkPhonePhone = null;
    target.checkPhoneCode = null;
    target.checkPhoneGetCode = null;
    target.resetLocation = null;
    target.checkPhoneCommit = null;
    target.checkPhoneTip = null;

    checkPhoneGetCodeView.setOnClickListener(null);
    checkPhoneGetCodeView = null;
    checkPhoneCommitView.setOnClickListener(null);
    checkPhoneCommitView = null;
  }
}
