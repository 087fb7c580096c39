/*
 * Binds the views of a task screen layout to fields of page4 and routes clicks from seventeen of
 * them to page4.onViewClicked, using ButterKnife's Unbinder contract. The constructor needs a
 * source view whose layout is already inflated. For each resource id it looks up the view, checks
 * its type and stores it in the matching field of target. For clickable views it also keeps the
 * view in a private field of this class and attaches a debouncing listener. unbind() undoes both
 * steps, clearing the target's fields and detaching the listeners, and can succeed only once per
 * instance.
 */
package com.zenrivik.book.mj_home;

import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

/**
 * One instance serves one page4 object for the lifetime of one inflated layout; create a new
 * instance if the layout is inflated again, because the old views and listeners stay tied to this
 * one.
 */
public class page4_ViewBinding implements Unbinder {
    /**
     * Holds the bound page4 until unbind() sets it to null, and that null is the only marker
     * unbind() uses to tell a first call from a repeat.
     */
    private page4 target;

    /**
     * Each of these seventeen fields keeps a view that got a click listener, so unbind() can
     * detach that listener even after the matching target field has been set to null; a view added
     * to the click wiring needs a new field here and matching lines in both methods.
     */
    private View taskMyinviteClickView;
    private View taskMyExchangeClickView;
    private View taskSignBtnClickView;
    private View taskInviteBtnClickView;
    private View taskStudyBtnClickView;
    private View taskLookBtnClickView;
    private View taskNoteBtnClickView;
    private View taskSaygoodBtnClickView;
    private View taskQuestionBtnClickView;
    private View taskSaveurlBtnClickView;
    private View taskAdBtnClickView;
    private View taskCommentBtnClickView;
    private View taskCommenttopBtnClickView;
    private View taskShareBtnClickView;
    private View taskPublishBtnClickView;
    private View taskHotBtnClickView;
    private View taskStarBtnClickView;

    /**
     * Runs every lookup in a fixed order and throws at the first missing or mistyped view, leaving
     * target partly filled and no Unbinder returned, so a layout change that drops any id used
     * here breaks the screen at bind time rather than at first use.
     */
    public page4_ViewBinding(final page4 target, View source) {
        this.target = target;

        // Reused for each clickable view, so each listener must be attached right after its lookup
        // and before the next one overwrites this variable.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent under source; the
        // quoted description is only used to build that message.
        view = Utils.findRequiredView(source, R.id.task_myinvite, "field 'taskMyinvite' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws with the same kind of message
        // if the layout puts another widget type under this id.
        target.taskMyinvite = Utils.castView(view, R.id.task_myinvite, "field 'taskMyinvite'", TextView.class);
        // Stored before the listener is set so unbind() has a handle on every view that carries a
        // listener, whatever happens to target.taskMyinvite later.
        taskMyinviteClickView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap across any of these buttons reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view forwards to this one method with the tapped view, so page4
                // has to tell them apart by the view's id; adding a button means adding a case
                // there as well.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_my_exchange, "field 'taskMyExchange' and method 'onViewClicked'");
        target.taskMyExchange = Utils.castView(view, R.id.task_my_exchange, "field 'taskMyExchange'", TextView.class);
        taskMyExchangeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain lookups like this one fetch and type check in one call and attach no listener, so
        // nothing beyond the target field has to be undone for them.
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
        // Buttons from here on follow the same four steps as above: find, cast to Button, remember
        // the view for unbind(), attach the debounced forwarder.
        view = Utils.findRequiredView(source, R.id.task_sign_btn, "field 'taskSignBtn' and method 'onViewClicked'");
        target.taskSignBtn = Utils.castView(view, R.id.task_sign_btn, "field 'taskSignBtn'", Button.class);
        taskSignBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each button is followed by a RelativeLayout with a matching id that is only bound, not
        // made clickable; a tap on the layout outside its button reaches no handler here.
        target.taskSignRl = Utils.findRequiredViewAsType(source, R.id.task_sign_rl, "field 'taskSignRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_invite_btn, "field 'taskInviteBtn' and method 'onViewClicked'");
        target.taskInviteBtn = Utils.castView(view, R.id.task_invite_btn, "field 'taskInviteBtn'", Button.class);
        taskInviteBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskInviteRl = Utils.findRequiredViewAsType(source, R.id.task_invite_rl, "field 'taskInviteRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_study_btn, "field 'taskStudyBtn' and method 'onViewClicked'");
        target.taskStudyBtn = Utils.castView(view, R.id.task_study_btn, "field 'taskStudyBtn'", Button.class);
        taskStudyBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskStudyRl = Utils.findRequiredViewAsType(source, R.id.task_study_rl, "field 'taskStudyRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_look_btn, "field 'taskLookBtn' and method 'onViewClicked'");
        target.taskLookBtn = Utils.castView(view, R.id.task_look_btn, "field 'taskLookBtn'", Button.class);
        taskLookBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskLookRl = Utils.findRequiredViewAsType(source, R.id.task_look_rl, "field 'taskLookRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_note_btn, "field 'taskNoteBtn' and method 'onViewClicked'");
        target.taskNoteBtn = Utils.castView(view, R.id.task_note_btn, "field 'taskNoteBtn'", Button.class);
        taskNoteBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskNoteRl = Utils.findRequiredViewAsType(source, R.id.task_note_rl, "field 'taskNoteRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_saygood_btn, "field 'taskSaygoodBtn' and method 'onViewClicked'");
        target.taskSaygoodBtn = Utils.castView(view, R.id.task_saygood_btn, "field 'taskSaygoodBtn'", Button.class);
        taskSaygoodBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskSaygoodRl = Utils.findRequiredViewAsType(source, R.id.task_saygood_rl, "field 'taskSaygoodRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_question_btn, "field 'taskQuestionBtn' and method 'onViewClicked'");
        target.taskQuestionBtn = Utils.castView(view, R.id.task_question_btn, "field 'taskQuestionBtn'", Button.class);
        taskQuestionBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskQuestionRl = Utils.findRequiredViewAsType(source, R.id.task_question_rl, "field 'taskQuestionRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_saveurl_btn, "field 'taskSaveurlBtn' and method 'onViewClicked'");
        target.taskSaveurlBtn = Utils.castView(view, R.id.task_saveurl_btn, "field 'taskSaveurlBtn'", Button.class);
        taskSaveurlBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskSaveurlRl = Utils.findRequiredViewAsType(source, R.id.task_saveurl_rl, "field 'taskSaveurlRl'", RelativeLayout.class);
        // Same pattern for the ad row; the id and field naming must stay in step with the layout,
        // since the quoted names only appear in error text and do not drive the lookup.
        view = Utils.findRequiredView(source, R.id.task_ad_btn, "field 'taskAdBtn' and method 'onViewClicked'");
        target.taskAdBtn = Utils.castView(view, R.id.task_ad_btn, "field 'taskAdBtn'", Button.class);
        taskAdBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskAdRl = Utils.findRequiredViewAsType(source, R.id.task_ad_rl, "field 'taskAdRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_comment_btn, "field 'taskCommentBtn' and method 'onViewClicked'");
        target.taskCommentBtn = Utils.castView(view, R.id.task_comment_btn, "field 'taskCommentBtn'", Button.class);
        taskCommentBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskCommentRl = Utils.findRequiredViewAsType(source, R.id.task_comment_rl, "field 'taskCommentRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_commenttop_btn, "field 'taskCommenttopBtn' and method 'onViewClicked'");
        target.taskCommenttopBtn = Utils.castView(view, R.id.task_commenttop_btn, "field 'taskCommenttopBtn'", Button.class);
        taskCommenttopBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskCommenttopRl = Utils.findRequiredViewAsType(source, R.id.task_commenttop_rl, "field 'taskCommenttopRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_share_btn, "field 'taskShareBtn' and method 'onViewClicked'");
        target.taskShareBtn = Utils.castView(view, R.id.task_share_btn, "field 'taskShareBtn'", Button.class);
        taskShareBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskShareRl = Utils.findRequiredViewAsType(source, R.id.task_share_rl, "field 'taskShareRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_publish_btn, "field 'taskPublishBtn' and method 'onViewClicked'");
        target.taskPublishBtn = Utils.castView(view, R.id.task_publish_btn, "field 'taskPublishBtn'", Button.class);
        taskPublishBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskPublishRl = Utils.findRequiredViewAsType(source, R.id.task_publish_rl, "field 'taskPublishRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.task_hot_btn, "field 'taskHotBtn' and method 'onViewClicked'");
        target.taskHotBtn = Utils.castView(view, R.id.task_hot_btn, "field 'taskHotBtn'", Button.class);
        taskHotBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskHotRl = Utils.findRequiredViewAsType(source, R.id.task_hot_rl, "field 'taskHotRl'", RelativeLayout.class);
        // Last of the clickable views; the click wiring ends here, and the lookups below only fill
        // fields.
        view = Utils.findRequiredView(source, R.id.task_star_btn, "field 'taskStarBtn' and method 'onViewClicked'");
        target.taskStarBtn = Utils.castView(view, R.id.task_star_btn, "field 'taskStarBtn'", Button.class);
        taskStarBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.taskStarRl = Utils.findRequiredViewAsType(source, R.id.task_star_rl, "field 'taskStarRl'", RelativeLayout.class);
        // The remaining lookups fill display-only TextView, ScrollView and ImageView fields that
        // page4 reads or updates itself; none of them gets a listener.
        target.taskMoneyNum = Utils.findRequiredViewAsType(source, R.id.task_money_num, "field 'taskMoneyNum'", TextView.class);
        target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
        // One title TextView per task row, looked up in the same row order as the buttons above,
        // though the order has no effect on the result beyond which missing id is reported first.
        target.taskSignTitle = Utils.findRequiredViewAsType(source, R.id.task_sign_title, "field 'taskSignTitle'", TextView.class);
        target.taskInviteTitle = Utils.findRequiredViewAsType(source, R.id.task_invite_title, "field 'taskInviteTitle'", TextView.class);
        target.taskStudyTitle = Utils.findRequiredViewAsType(source, R.id.task_study_title, "field 'taskStudyTitle'", TextView.class);
        target.taskLookTitle = Utils.findRequiredViewAsType(source, R.id.task_look_title, "field 'taskLookTitle'", TextView.class);
        target.taskNoteTitle = Utils.findRequiredViewAsType(source, R.id.task_note_title, "field 'taskNoteTitle'", TextView.class);
        target.taskSaygoodTitle = Utils.findRequiredViewAsType(source, R.id.task_saygood_title, "field 'taskSaygoodTitle'", TextView.class);
        target.taskQuestionTitle = Utils.findRequiredViewAsType(source, R.id.task_question_title, "field 'taskQuestionTitle'", TextView.class);
        target.taskSaveurlTitle = Utils.findRequiredViewAsType(source, R.id.task_saveurl_title, "field 'taskSaveurlTitle'", TextView.class);
        target.taskAdTitle = Utils.findRequiredViewAsType(source, R.id.task_ad_title, "field 'taskAdTitle'", TextView.class);
        target.taskCommentTitle = Utils.findRequiredViewAsType(source, R.id.task_comment_title, "field 'taskCommentTitle'", TextView.class);
        target.taskCommenttopTitle = Utils.findRequiredViewAsType(source, R.id.task_commenttop_title, "field 'taskCommenttopTitle'", TextView.class);
        target.taskShareTitle = Utils.findRequiredViewAsType(source, R.id.task_share_title, "field 'taskShareTitle'", TextView.class);
        target.taskPublishTitle = Utils.findRequiredViewAsType(source, R.id.task_publish_title, "field 'taskPublishTitle'", TextView.class);
        target.taskHotTitle = Utils.findRequiredViewAsType(source, R.id.task_hot_title, "field 'taskHotTitle'", TextView.class);
        target.taskStarTitle = Utils.findRequiredViewAsType(source, R.id.task_star_title, "field 'taskStarTitle'", TextView.class);
        // Bound with its exact type, so swapping this widget for another scrolling container in
        // the layout would fail the type check here.
        target.scrollView3 = Utils.findRequiredViewAsType(source, R.id.scrollView3, "field 'scrollView3'", ScrollView.class);
        // The field name and the resource id differ, so renaming the id in the layout means
        // changing only the R.id reference on this line, not the field.
        target.cover = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'cover'", ImageView.class);
    }

    /**
     * Meant to be called once the page's views are torn down, so page4 no longer keeps references
     * to views of a layout that is going away.
     */
    @Override
    public void unbind() {
        // Copied to a local before the field is cleared so the rest of the method can still reach
        // the page4 being released.
        page4 target = this.target;
        // A second call finds the field already null and throws, so callers must track whether
        // they have already unbound rather than calling this defensively.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even a call that throws partway through cannot be
        // repeated, since a retry would stop at the check above.
        this.target = null;

        // Sets every view field that the constructor filled back to null; a field added in the
        // constructor and not here would keep its old view reachable from page4.
        target.taskMyinvite = null;
        target.taskMyExchange = null;
        target.guideline = null;
        target.taskSignBtn = null;
        target.taskSignRl = null;
        target.taskInviteBtn = null;
        target.taskInviteRl = null;
        target.taskStudyBtn = null;
        target.taskStudyRl = null;
        target.taskLookBtn = null;
        target.taskLookRl = null;
        target.taskNoteBtn = null;
        target.taskNoteRl = null;
        target.taskSaygoodBtn = null;
        target.taskSaygoodRl = null;
        target.taskQuestionBtn = null;
        target.taskQuestionRl = null;
        target.taskSaveurlBtn = null;
        target.taskSaveurlRl = null;
        target.taskAdBtn = null;
        target.taskAdRl = null;
        target.taskCommentBtn = null;
        target.taskCommentRl = null;
        target.taskCommenttopBtn = null;
        target.taskCommenttopRl = null;
        target.taskShareBtn = null;
        target.taskShareRl = null;
        target.taskPublishBtn = null;
        target.taskPublishRl = null;
        target.taskHotBtn = null;
        target.taskHotRl = null;
        target.taskStarBtn = null;
        target.taskStarRl = null;
        target.taskMoneyNum = null;
        target.textView17 = null;
        target.taskSignTitle = null;
        target.taskInviteTitle = null;
        target.taskStudyTitle = null;
        target.taskLookTitle = null;
        target.taskNoteTitle = null;
        target.taskSaygoodTitle = null;
        target.taskQuestionTitle = null;
        target.taskSaveurlTitle = null;
        target.taskAdTitle = null;
        target.taskCommentTitle = null;
        target.taskCommenttopTitle = null;
        target.taskShareTitle = null;
        target.taskPublishTitle = null;
        target.taskHotTitle = null;
        target.taskStarTitle = null;
        target.scrollView3 = null;
        target.cover = null;

        // Listeners are removed from the saved click views rather than through target's fields,
        // which were nulled just above; the order of these two blocks matters only because of
        // that.
        taskMyinviteClickView.setOnClickListener(null);
        // Dropping the saved view after detaching its listener means this Unbinder no longer
        // reaches the layout either, so both sides can be collected independently.
        taskMyinviteClickView = null;
        taskMyExchangeClickView.setOnClickListener(null);
        taskMyExchangeClickView = null;
        taskSignBtnClickView.setOnClickListener(null);
        taskSignBtnClickView = null;
        taskInviteBtnClickView.setOnClickListener(null);
        taskInviteBtnClickView = null;
        taskStudyBtnClickView.setOnClickListener(null);
        taskStudyBtnClickView = null;
        taskLookBtnClickView.setOnClickListener(null);
        taskLookBtnClickView = null;
        taskNoteBtnClickView.setOnClickListener(null);
        taskNoteBtnClickView = null;
        taskSaygoodBtnClickView.setOnClickListener(null);
        taskSaygoodBtnClickView = null;
        taskQuestionBtnClickView.setOnClickListener(null);
        taskQuestionBtnClickView = null;
        taskSaveurlBtnClickView.setOnClickListener(null);
        taskSaveurlBtnClickView = null;
        taskAdBtnClickView.setOnClickListener(null);
        taskAdBtnClickView = null;
        taskCommentBtnClickView.setOnClickListener(null);
        taskCommentBtnClickView = null;
        taskCommenttopBtnClickView.setOnClickListener(null);
        taskCommenttopBtnClickView = null;
        taskShareBtnClickView.setOnClickListener(null);
        taskShareBtnClickView = null;
        taskPublishBtnClickView.setOnClickListener(null);
        taskPublishBtnClickView = null;
        taskHotBtnClickView.setOnClickListener(null);
        taskHotBtnClickView = null;
        // Detaching the star button's listener removes the last link from the view tree back to
        // target, since each listener captured target when it was created in the constructor.
        taskStarBtnClickView.setOnClickListener(null);
        taskStarBtnClickView = null;
    }
}
