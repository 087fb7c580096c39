/*
 * Binds MjCzwl's views by id: it finds each required view under a root, casts it into the
 * activity's fields, routes clicks on six buttons to BtnOclick and loads the tip format into
 * strTip. unbind undoes this by clearing the fields and listeners, and it may run only once per
 * binding.
 */
package com.zenrivik.book.mj_wuli;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class MjCzwl_ViewBinding implements Unbinder {
    private MjCzwl target;
    private View viewDataAdd;
    private View viewSelectAll;
    private View viewSelectBack;
    private View viewSelectCancel;
    private View viewUnselect;
    private View viewSelectDo;


    public MjCzwl_ViewBinding(MjCzwl target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MjCzwl_ViewBinding(final MjCzwl target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method description if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add' and method 'BtnOclick'");
        target.data_add = Utils.castView(view, R.id.keben_listview_Button_duorenwujiyi, "field 'data_add'", Button.class);
        viewDataAdd = view;
        // The debouncing listener ignores further clicks until the main thread re-enables clicks
        // after the current one, so a quick double tap does not run BtnOclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam turns the clicked View into the Button that BtnOclick takes; the
                // strings only label the error if that cast fails.
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        // select_ly gets no listener; BtnOclick only changes its visibility.
        target.select_ly = Utils.findRequiredViewAsType(source, R.id.keben_listview_selet, "field 'select_ly'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.keben_listview_selet_all, "field 'select_all' and method 'BtnOclick'");
        target.select_all = Utils.castView(view, R.id.keben_listview_selet_all, "field 'select_all'", Button.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.keben_listview_selet_back, "field 'select_back' and method 'BtnOclick'");
        target.select_back = Utils.castView(view, R.id.keben_listview_selet_back, "field 'select_back'", Button.class);
        viewSelectBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.keben_listview_selet_cancel, "field 'select_cancel' and method 'BtnOclick'");
        target.select_cancel = Utils.castView(view, R.id.keben_listview_selet_cancel, "field 'select_cancel'", Button.class);
        viewSelectCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.keben_listview_unselet, "field 'unselect' and method 'BtnOclick'");
        target.unselect = Utils.castView(view, R.id.keben_listview_unselet, "field 'unselect'", Button.class);
        viewUnselect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.keben_listview_selet_do, "field 'select_do' and method 'BtnOclick'");
        target.select_do = Utils.castView(view, R.id.keben_listview_selet_do, "field 'select_do'", Button.class);
        viewSelectDo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.BtnOclick(Utils.castParam(v, "doClick", 0, "BtnOclick", 0));
            }
        });
        // Must be bound before tvTipRefresh runs in onCreate.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);

        Resources res = source.getContext().getResources();
        // Loaded once here; tvTipRefresh formats it with three integers.
        target.strTip = res.getString(R.string.book_tip);
    }

    @Override
    public void unbind() {
        MjCzwl target = this.target;
        // A second unbind fails fast because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.data_add = null;
        target.select_ly = null;
        target.select_all = null;
        target.select_back = null;
        target.select_cancel = null;
        target.unselect = null;
        target.select_do = null;
        target.tvTip = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // them.
        viewDataAdd.setOnClickListener(null);
        viewDataAdd = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSelectBack.setOnClickListener(null);
        viewSelectBack = null;
        viewSelectCancel.setOnClickListener(null);
        viewSelectCancel = null;
        viewUnselect.setOnClickListener(null);
        viewUnselect = null;
        viewSelectDo.setOnClickListener(null);
        viewSelectDo = null;
    }
}
