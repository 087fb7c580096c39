/*
 * Binds the views of a gushiciListview screen into its fields and sends clicks on three of them to
 * its one onViewClicked method. The one-argument constructor searches the target's window decor
 * view. The two-argument constructor does the lookups, throwing when a required id is missing or
 * of the wrong type. unbind, allowed only once, nulls every bound field and removes the three
 * listeners held by this binding.
 */
package com.zenrivik.book.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class gushiciListview_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to reject a second call.
     */
    private gushiciListview target;

    /**
     * Clickable views kept here so unbind can still remove their listeners after nulling the
     * target's fields.
     */
    private View gushiContextListMenuView;
    private View menuRightBeforeView;
    private View menuRightNextView;

    @UiThread
    public gushiciListview_ViewBinding(gushiciListview target) {
        // The decor view is the window's root, so every id in the window's layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public gushiciListview_ViewBinding(final gushiciListview target, View source) {
        this.target = target;

        // Shared holder for each clickable view: looked up once, cast into the target field, then
        // given its listener.
        View view;
        target.kebenListviewLoadingTip = Utils.findRequiredViewAsType(source, R.id.keben_listview_loading_tip, "field 'kebenListviewLoadingTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gushi_context_list_menu, "field 'gushiContextListMenu' and method 'onViewClicked'");
        target.gushiContextListMenu = Utils.castView(view, R.id.gushi_context_list_menu, "field 'gushiContextListMenu'", ImageView.class);
        gushiContextListMenuView = view;
        // Debounced so rapid repeated taps are filtered; all three views reach the same handler
        // with the clicked view as argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_right_before, "field 'menuRightBefore' and method 'onViewClicked'");
        target.menuRightBefore = Utils.castView(view, R.id.menu_right_before, "field 'menuRightBefore'", ImageView.class);
        menuRightBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain field bindings need no listener and are not kept by the binding.
        target.menuRightPage = Utils.findRequiredViewAsType(source, R.id.menu_right_page, "field 'menuRightPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_right_next, "field 'menuRightNext' and method 'onViewClicked'");
        target.menuRightNext = Utils.castView(view, R.id.menu_right_next, "field 'menuRightNext'", ImageView.class);
        menuRightNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlRightLl = Utils.findRequiredViewAsType(source, R.id.rl_right_ll, "field 'rlRightLl'", LinearLayout.class);
        target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ListView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        gushiciListview target = this.target;
        // Second and later calls throw rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kebenListviewLoadingTip = null;
        target.gushiContextListMenu = null;
        target.menuRightBefore = null;
        target.menuRightPage = null;
        target.menuRightNext = null;
        target.rlRightLl = null;
        target.lvRight = null;
        target.rlRight = null;
        target.drawerLayoutMain = null;

        // Listeners are removed from the kept views, releasing the anonymous listeners that
        // reference the target.
        gushiContextListMenuView.setOnClickListener(null);
        gushiContextListMenuView = null;
        menuRightBeforeView.setOnClickListener(null);
        menuRightBeforeView = null;
        menuRightNextView.setOnClickListener(null);
        menuRightNextView = null;
    }
}
