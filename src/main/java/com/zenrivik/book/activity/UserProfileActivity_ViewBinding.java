/*
 * Binds three list-item views and an exit button of a UserProfileActivity to its fields, and sends
 * exit-button clicks to its no-argument onViewClicked(). The one-argument constructor looks up
 * views under the window's decor view. unbind clears the four fields and the button's listener,
 * and it throws if called twice.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.LinearLayoutListItemView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Keeps the exit button so that unbind can detach its listener.
   */
  private View view2131624717;

  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.personalInfoClass = Utils.findRequiredViewAsType(source, R.id.personal_info_class, "field 'personalInfoClass'", LinearLayoutListItemView.class);
    target.personalInfoSex = Utils.findRequiredViewAsType(source, R.id.personal_info_sex, "field 'personalInfoSex'", LinearLayoutListItemView.class);
    // personalLoginout is bound to id personal_info_loginout, whose name differs from the field's.
    target.personalLoginout = Utils.findRequiredViewAsType(source, R.id.personal_info_loginout, "field 'personalLoginout'", LinearLayoutListItemView.class);
    view = Utils.findRequiredView(source, R.id.personal_exit, "field 'personalExit' and method 'onViewClicked'");
    target.personalExit = Utils.castView(view, R.id.personal_exit, "field 'personalExit'", Button.class);
    view2131624717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onViewClicked is wired to this one view only.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A null target means unbind already ran, so a second call fails rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalInfoClass = null;
    target.personalInfoSex = null;
    target.personalLoginout = null;
    target.personalExit = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624717.setOnClickListener(null);
    view2131624717 = null;
  }
}
