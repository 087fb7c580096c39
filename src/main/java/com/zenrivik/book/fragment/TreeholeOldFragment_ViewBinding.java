/*
 * Wires TreeholeOldFragment to its inflated layout: the constructor finds the required
 * add_treehole ImageView and treehole_timepicker TextView and loads the blue and red button
 * backgrounds from the view's context, and unbind drops both view references once.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class TreeholeOldFragment_ViewBinding implements Unbinder {
    public TreeholeOldFragment_ViewBinding(TreeholeOldFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // source or the view has another type, so the layout must contain both ids.
        target.addTreehole = Utils.findRequiredViewAsType(source, R.id.add_treehole, "field 'addTreehole'", ImageView.class);
        target.treeholeTimepicker = Utils.findRequiredViewAsType(source, R.id.treehole_timepicker, "field 'treeholeTimepicker'", TextView.class);
        Context context = source.getContext();
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    /**
     * Holds the fragment from construction until unbind; null afterwards marks the binding as
     * cleared.
     */
    private TreeholeOldFragment target;

    @Override
    public void unbind() {
        TreeholeOldFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addTreehole = null;
        target.treeholeTimepicker = null;
    }
}
