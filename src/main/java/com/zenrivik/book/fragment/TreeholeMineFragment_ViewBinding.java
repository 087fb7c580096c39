/*
 * Attaches a TreeholeMineFragment to its inflated layout: the constructor finds the required
 * add-treehole ImageView and loads the blue and red button drawables through the source view's
 * context. unbind then drops the target, so a second unbind fails.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class TreeholeMineFragment_ViewBinding implements Unbinder {
    private TreeholeMineFragment target;

    public TreeholeMineFragment_ViewBinding(TreeholeMineFragment target, View source) {
        this.target = target;
        target.addTreehole = Utils.findRequiredViewAsType(source, R.id.add_treehole, "field 'addTreehole'", ImageView.class);
        Context context = source.getContext();
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    @Override
    public void unbind() {
        TreeholeMineFragment target = this.target;
        // A null target means unbind has already run, so the exception makes the binding
        // single-use.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.addTreehole = null;
    }
}
