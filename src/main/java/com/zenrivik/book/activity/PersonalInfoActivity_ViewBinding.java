/*
 * Connects PersonalInfoActivity to its layout. The constructor finds each of the activity's eleven
 * view fields by id, type-checks it and writes it into the activity. Six of those views (the
 * title, sync button, grade row, motto row, exit button and deregister row) also get click
 * listeners, all of which forward to the single onViewClicked. Each clickable view is also kept in
 * a private field here, so that unbind can remove its listener after the activity's own fields
 * have been nulled. A second unbind throws.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.LinearLayoutListItemView;
import com.zenrivik.book.view.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Private copies of the clickable views; the activity's fields are nulled during unbind, so
   * these are the only handles left for detaching listeners.
   */
  private View personalInfoTitleView;
  private View personalSynView;
  private View personalClassLlView;
  private View personalMottoLlView;
  private View personalExitView;
  private View personalLoginoutView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the whole window through the decor view, which only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.personal_info_title, "field 'personalInfoTitle' and method 'onViewClicked'");
    // castView checks the view's type, so a layout that swaps a view's class fails at bind time
    // rather than later at a click.
    target.personalInfoTitle = Utils.castView(view, R.id.personal_info_title, "field 'personalInfoTitle'", TitleView.class);
    personalInfoTitleView = view;
    // Debouncing listeners guard against rapid repeated taps, so a double tap does not open two
    // dialogs or start two QQ logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards the tapped view itself, and onViewClicked dispatches on
        // its id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and type-checked in one call and get no listener.
    target.personalInfoHeader = Utils.findRequiredViewAsType(source, R.id.personal_info_header, "field 'personalInfoHeader'", CircleImageView.class);
    target.personalNickname = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'personalNickname'", TextView.class);
    target.personalSex = Utils.findRequiredViewAsType(source, R.id.personal_sex, "field 'personalSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_syn, "field 'personalSyn' and method 'onViewClicked'");
    target.personalSyn = Utils.castView(view, R.id.personal_syn, "field 'personalSyn'", Button.class);
    personalSynView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_class_ll, "field 'personalClassLl' and method 'onViewClicked'");
    target.personalClassLl = Utils.castView(view, R.id.personal_class_ll, "field 'personalClassLl'", LinearLayout.class);
    personalClassLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalClassid = Utils.findRequiredViewAsType(source, R.id.personal_classid, "field 'personalClassid'", TextView.class);
    target.personalMotto = Utils.findRequiredViewAsType(source, R.id.personal_motto, "field 'personalMotto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_motto_ll, "field 'personalMottoLl' and method 'onViewClicked'");
    target.personalMottoLl = Utils.castView(view, R.id.personal_motto_ll, "field 'personalMottoLl'", LinearLayout.class);
    personalMottoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_exit, "field 'personalExit' and method 'onViewClicked'");
    target.personalExit = Utils.castView(view, R.id.personal_exit, "field 'personalExit'", Button.class);
    personalExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The deregister row is a custom list-item view but is bound and clicked like the others.
    view = Utils.findRequiredView(source, R.id.personal_info_loginout, "field 'personalLoginout' and method 'onViewClicked'");
    target.personalLoginout = Utils.castView(view, R.id.personal_info_loginout, "field 'personalLoginout'", LinearLayoutListItemView.class);
    personalLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is nulled before anything is released, so a repeated unbind throws instead of
    // clearing an activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven view fields are nulled so the activity holds no references to the views after
    // unbinding.
    target.personalInfoTitle = null;
    target.personalInfoHeader = null;
    target.personalNickname = null;
    target.personalSex = null;
    target.personalSyn = null;
    target.personalClassLl = null;
    target.personalClassid = null;
    target.personalMotto = null;
    target.personalMottoLl = null;
    target.personalExit = null;
    target.personalLoginout = null;

    // Listeners are detached through the private copies, because the activity's fields were nulled
    // above.
    personalInfoTitleView.setOnClickListener(null);
    personalInfoTitleView = null;
    personalSynView.setOnClickListener(null);
    personalSynView = null;
    personalClassLlView.setOnClickListener(null);
    personalClassLlView = null;
    personalMottoLlView.setOnClickListener(null);
    personalMottoLlView = null;
    personalExitView.setOnClickListener(null);
    personalExitView = null;
    personalLoginoutView.setOnClickListener(null);
    personalLoginoutView = null;
  }
}
