/*
 * Connects a PublishAcrobaticsActivity to its layout. The constructor finds the rich-text content
 * editor and stores it on the activity. It then attaches a text watcher to the title view that
 * passes each edit to the activity's editTextDetailChange. unbind undoes both steps and works only
 * once per binding.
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

public class PublishAcrobaticsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null value marks the binding as already cleared.
   */
  private PublishAcrobaticsActivity target;

  /**
   * Kept so that unbind detaches the same watcher instance from the same view.
   */
  private View etNewTitleView;
  private TextWatcher etNewTitleTextWatcher;

  public PublishAcrobaticsActivity_ViewBinding(PublishAcrobaticsActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PublishAcrobaticsActivity_ViewBinding(final PublishAcrobaticsActivity target, View source) {
    this.target = target;

    View view;
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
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
        // Only afterTextChanged does any work, so the activity gets the full edited text once per
        // change.
        target.editTextDetailChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etNewTitleTextWatcher);
  }

  @Override
  public void unbind() {
    PublishAcrobaticsActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewContent = null;

    ((TextView) etNewTitleView).removeTextChangedListener(etNewTitleTextWatcher);
    etNewTitleTextWatcher = null;
    etNewTitleView = null;
  }
}
