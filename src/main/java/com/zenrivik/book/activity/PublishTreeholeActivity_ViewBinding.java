/*
 * Connects the publish screen's views to the activity through ButterKnife. The constructor stores
 * the tag and length-tip text views in the activity's fields and forwards every finished edit of
 * the release text box to editTextDetailChange. unbind undoes all of this and works only once.
 */
package com.zenrivik.book.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class PublishTreeholeActivity_ViewBinding implements Unbinder {
  private PublishTreeholeActivity target;

  /**
   * Kept so that unbind can detach this exact watcher from this exact view.
   */
  private View releaseEditView;
  private TextWatcher releaseEditTextWatcher;

  public PublishTreeholeActivity_ViewBinding(PublishTreeholeActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublishTreeholeActivity_ViewBinding(final PublishTreeholeActivity target, View source) {
    this.target = target;

    target.releaseTag = Utils.findRequiredViewAsType(source, R.id.release_tag, "field 'releaseTag'", TextView.class);
    target.releaseEditLengthTip = Utils.findRequiredViewAsType(source, R.id.release_edit_length_tip, "field 'releaseEditLengthTip'", TextView.class);
    View view;
    releaseEditView = view = Utils.findRequiredView(source, R.id.release_edit, "method 'editTextDetailChange'");
    releaseEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2,
      	int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(releaseEditTextWatcher);
  }

  @Override
  public void unbind() {
    PublishTreeholeActivity target = this.target;
    // A second unbind finds target already cleared and throws, so the listener is never removed
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.releaseTag = null;
    target.releaseEditLengthTip = null;

    ((TextView) releaseEditView).removeTextChangedListener(releaseEditTextWatcher);
    releaseEditTextWatcher = null;
    releaseEditView = null;
  }
}
