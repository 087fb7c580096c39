/*
 * Binds the fragment's views and drawables: the constructor finds the required add button in the
 * inflated layout and loads the blue and red button backgrounds from the view's context. unbind
 * clears only the button reference, and a second call throws IllegalStateException.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class TreeholeHotFragment_ViewBinding implements Unbinder {
  private TreeholeHotFragment target;

  public TreeholeHotFragment_ViewBinding(TreeholeHotFragment target, View source) {
    this.target = target;

    target.addTreehole = Utils.findRequiredViewAsType(source, R.id.add_treehole, "field 'addTreehole'", ImageView.class);
    Context context = source.getContext();
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
    TreeholeHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTreehole = null;
  }
}
