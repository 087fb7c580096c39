/*
 * Binds views found under a source view into fields of a chengyu target and sends clicks on four
 * of them to the target's single onViewClicked handler. The constructor does every lookup at once
 * and fails fast when a required id is missing or has the wrong type. It also copies four strings
 * from the source context's resources into the target. The binding keeps the clickable views
 * itself, so unbind, which may run only once, can detach their listeners and null the target's
 * view fields.
 */
package com.zenrivik.book.language;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class chengyu_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private chengyu target;

    /**
     * The four clickable views are held here, not read back from the target, because unbind nulls
     * the target fields and still needs these views to remove listeners.
     */
    private View menuLeftBeforeView;
    private View menuLeftNextView;
    private View lookHistoryBtnView;
    private View expandMenuView;

    public chengyu_ViewBinding(final chengyu target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is looked up once, cast
        // into the field, kept, then given its listener.
        View view;
        // Each lookup throws when the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
        target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.menu_left_before, "field 'menuLeftBefore' and method 'onViewClicked'");
        target.menuLeftBefore = Utils.castView(view, R.id.menu_left_before, "field 'menuLeftBefore'", ImageView.class);
        menuLeftBeforeView = view;
        // The debouncing listener filters rapid repeated taps, and every clickable view shares one
        // handler, which receives the clicked view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.menuLeftPage = Utils.findRequiredViewAsType(source, R.id.menu_left_page, "field 'menuLeftPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_left_next, "field 'menuLeftNext' and method 'onViewClicked'");
        target.menuLeftNext = Utils.castView(view, R.id.menu_left_next, "field 'menuLeftNext'", ImageView.class);
        menuLeftNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.keben_listview_Button_before, "field 'lookHistoryBtn' and method 'onViewClicked'");
        target.lookHistoryBtn = Utils.castView(view, R.id.keben_listview_Button_before, "field 'lookHistoryBtn'", Button.class);
        lookHistoryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view gets only a click listener; the target has no field for it.
        view = Utils.findRequiredView(source, R.id.expand_menu, "method 'onViewClicked'");
        expandMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Strings come from the source view's context, so they follow that context's locale and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.popTaskTip = res.getString(R.string.word_task_tip);
        target.popTaskDaysTip = res.getString(R.string.word_task_daysTip);
        target.popTaskWord = res.getString(R.string.word_task_allWord);
        target.strTip = res.getString(R.string.book_tip);
    }

    @Override
    @CallSuper
    public void unbind() {
        chengyu target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kebenListviewLoadingTip = null;
        target.drawerLayoutMain = null;
        target.menuLeftBefore = null;
        target.menuLeftPage = null;
        target.menuLeftNext = null;
        target.lvLeft = null;
        target.tvTip = null;
        target.lookHistoryBtn = null;

        // Removing the listeners drops the anonymous listeners' references to the target; the four
        // resource strings stay set on the target.
        menuLeftBeforeView.setOnClickListener(null);
        menuLeftBeforeView = null;
        menuLeftNextView.setOnClickListener(null);
        menuLeftNextView = null;
        lookHistoryBtnView.setOnClickListener(null);
        lookHistoryBtnView = null;
        expandMenuView.setOnClickListener(null);
        expandMenuView = null;
    }
}
