/*
 * Wires TreeholeNewFragment to its inflated layout: the constructor finds the required
 * add_treehole view as an ImageView and loads the blue and red button backgrounds through the
 * view's context, and unbind releases the view reference.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class TreeholeNewFragment_ViewBinding implements Unbinder {
  private TreeholeNewFragment target;

  public TreeholeNewFragment_ViewBinding(TreeholeNewFragment target, View source) {
    this.target = target;

    target.addTreehole = Utils.findRequiredViewAsType(source, R.id.add_treehole, "field 'addTreehole'", ImageView.class);
    Context context = source.getContext();
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }

  @Override
  public void unbind() {
    TreeholeNewFragment target = this.target;
    // A second unbind throws here, because the first call has already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view is cleared; the two drawables stay set on the fragment.
    target.addTreehole = null;
  }
}
