/*
 * Binds a PublishActivity the same way as the other publish screens. The content editor is stored
 * on the activity, and a title watcher forwards every finished edit to editTextDetailChange.
 * unbind detaches the watcher, clears the references, and throws if it is called twice.
 */
package com.zenrivik.book.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sendtion.xrichtext.RichTextEditor;
import com.zenrivik.book.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private PublishActivity target;

  /**
   * The view and watcher are kept together so the exact listener can be removed later.
   */
  private View etNewTitleView;
  private TextWatcher etNewTitleTextWatcher;

  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
    // Throws if the layout has no et_new_title view; the description text names the method that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.et_new_title, "method 'editTextDetailChange'");
    etNewTitleView = view;
    etNewTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Fires once per edit, after the text has changed.
        target.editTextDetailChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etNewTitleTextWatcher);
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewContent = null;

    ((TextView) etNewTitleView).removeTextChangedListener(etNewTitleTextWatcher);
    etNewTitleTextWatcher = null;
    etNewTitleView = null;
  }
}
