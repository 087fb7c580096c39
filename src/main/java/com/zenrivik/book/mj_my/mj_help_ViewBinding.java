/*
 * Binds mj_help's feedback Button. The constructor finds help_feedback in a source view, which is
 * the window's decor view by default, stores it in target.helpFeedback and sends debounced clicks
 * to target.onViewClicked. unbind undoes this once; a second call throws IllegalStateException.
 */
package com.zenrivik.book.mj_my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class mj_help_ViewBinding implements Unbinder {
    private mj_help target;

    private View viewHelpFeedback;

    public mj_help_ViewBinding(mj_help target) {
        this(target, target.getWindow().getDecorView());
    }

    public mj_help_ViewBinding(final mj_help target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent and uses this description in its message.
        view = Utils.findRequiredView(source, R.id.help_feedback, "field 'helpFeedback' and method 'onViewClicked'");
        target.helpFeedback = Utils.castView(view, R.id.help_feedback, "field 'helpFeedback'", Button.class);
        // Kept so that unbind can detach the listener after the target field is cleared.
        viewHelpFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        mj_help target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpFeedback = null;

        viewHelpFeedback.setOnClickListener(null);
        viewHelpFeedback = null;
    }
}
