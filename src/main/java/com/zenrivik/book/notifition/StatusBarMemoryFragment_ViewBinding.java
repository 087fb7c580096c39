/*
 * Binds StatusBarMemoryFragment's layout for ButterKnife. The constructor finds required views by
 * id, stores them in the fragment's fields, and gives the edit button and the four selection
 * buttons debounced listeners that each call target.onClick with the clicked view cast to Button.
 * The five clickable views are kept so unbind can detach their listeners. unbind also nulls the
 * fragment's bound fields and may run only once.
 */
package com.zenrivik.book.notifition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class StatusBarMemoryFragment_ViewBinding implements Unbinder {
    private StatusBarMemoryFragment target;

    private View viewEdit;
    private View viewSelectAll;
    private View viewSelectNone;
    private View viewSelectBack;
    private View viewSelectDelete;

    public StatusBarMemoryFragment_ViewBinding(final StatusBarMemoryFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when the id is missing from the layout or the view has
        // the wrong type, naming the field or method in the message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.zhuangtaimainListView1 = Utils.findRequiredViewAsType(source, R.id.zhuangtaimainListView1, "field 'zhuangtaimainListView1'", ListView.class);
        // One lookup serves both the edit_list field and its click listener, so the same view is
        // cast once and reused.
        view = Utils.findRequiredView(source, R.id.zhuangtaimain_edit, "field 'edit_list' and method 'onClick'");
        target.edit_list = Utils.castView(view, R.id.zhuangtaimain_edit, "field 'edit_list'", Button.class);
        viewEdit = view;
        // The debouncing listener ignores a click arriving while an earlier one is still being
        // handled in the same frame, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked View to Button for onClick(Button); its other
                // arguments only describe the call for an error message.
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
            }
        });
        target.selet_ly = Utils.findRequiredViewAsType(source, R.id.zhuangtaimain_select_ly, "field 'selet_ly'", LinearLayout.class);
        target.iv_tip = Utils.findRequiredViewAsType(source, R.id.zhuangtaimainImageView1, "field 'iv_tip'", ImageView.class);
        // The select-all, select-none, invert and delete buttons get no field; only their listener
        // is bound, and each view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.zhuangtaimain_select_all, "method 'onClick'");
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuangtaimain_select_none, "method 'onClick'");
        viewSelectNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuangtaimain_select_back, "method 'onClick'");
        viewSelectBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.zhuangtaimain_select_delet, "method 'onClick'");
        viewSelectDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
            }
        });
    }

    @Override
    public void unbind() {
        StatusBarMemoryFragment target = this.target;
        // A null target means unbind already ran; target is cleared before the other fields so a
        // second call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.zhuangtaimainListView1 = null;
        target.edit_list = null;
        target.selet_ly = null;
        target.iv_tip = null;

        // Detaching the listeners drops the anonymous listeners, which hold a reference to the
        // fragment.
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSelectNone.setOnClickListener(null);
        viewSelectNone = null;
        viewSelectBack.setOnClickListener(null);
        viewSelectBack = null;
        viewSelectDelete.setOnClickListener(null);
        viewSelectDelete = null;
    }
}
