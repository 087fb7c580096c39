/*
 * Connects zmkemuadd to its inflated layout. The constructor looks up required views by id and
 * stores edit_list, selet_ly and iv_tip into the fragment's fields. It also routes clicks on the
 * edit button and the four selection buttons to the fragment's onClick. The clicked views are kept
 * so unbind can detach their listeners and clear the fragment's fields, once only.
 */
package com.zenrivik.book.floating;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class zmkemuadd_ViewBinding implements Unbinder {
    private zmkemuadd target;

    private View viewEdit;
    private View viewSelectAll;
    private View viewSelectNone;
    private View viewSelectBack;
    private View viewSelectDelet;

    public zmkemuadd_ViewBinding(final zmkemuadd target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found, naming the field and method in its
        // message, so a layout lacking any of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.biantiaomain_edit, "field 'edit_list' and method 'onClick'");
        target.edit_list = Utils.castView(view, R.id.biantiaomain_edit, "field 'edit_list'", Button.class);
        viewEdit = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the main thread
        // handles the re-enable it posts after a click, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam turns the clicked view into the Button that onClick(Button) expects,
                // and fails if the view is some other type. onClick then tells the five buttons
                // apart by id.
                target.onClick((Button)Utils.castParam(v, "doClick", 0, "onClick", 0));
            }
        });
        target.selet_ly = Utils.findRequiredViewAsType(source, R.id.biantiaomain_select_ly, "field 'selet_ly'", LinearLayout.class);
        target.iv_tip = Utils.findRequiredViewAsType(source, R.id.biantiaomainImageView1, "field 'iv_tip'", ImageView.class);
        // The selection buttons are click targets only, not fields, so just their views are kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.biantiaomain_select_all, "method 'onClick'");
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick((Button)Utils.castParam(v, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.biantiaomain_select_none, "method 'onClick'");
        viewSelectNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick((Button)Utils.castParam(v, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.biantiaomain_select_back, "method 'onClick'");
        viewSelectBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick((Button)Utils.castParam(v, "doClick", 0, "onClick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.biantiaomain_select_delet, "method 'onClick'");
        viewSelectDelet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick((Button)Utils.castParam(v, "doClick", 0, "onClick", 0));
            }
        });
    }

    @Override
    public void unbind() {
        zmkemuadd target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_list = null;
        target.selet_ly = null;
        target.iv_tip = null;

        // Clearing each listener drops the views' references to these click handlers and, through
        // them, to the fragment.
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSelectNone.setOnClickListener(null);
        viewSelectNone = null;
        viewSelectBack.setOnClickListener(null);
        viewSelectBack = null;
        viewSelectDelet.setOnClickListener(null);
        viewSelectDelet = null;
    }
}
