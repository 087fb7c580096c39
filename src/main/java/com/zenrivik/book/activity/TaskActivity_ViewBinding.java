/*
 * Binds the task screen's views into a TaskActivity instance and routes clicks on seventeen of
 * them to that activity's single onViewClicked(View) handler. The constructor looks up each view
 * by resource id under a source view and casts it to the field's type. It keeps every view that
 * got a click listener, so unbind() can later detach those listeners and null out all the
 * activity's bound fields. Construction must happen after the activity's content view exists, and
 * unbind() may run only once per instance.
 */
package com.zenrivik.book.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

/**
 * Implements ButterKnife's Unbinder, so a caller holds this object only to call unbind() when the
 * activity's views go away.
 */
public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses it as its already-cleared flag and
   * throws if it is already null.
   */
  private TaskActivity target;

  /**
   * Each of the seventeen viewNNN fields holds one view that received a click listener in the
   * constructor. They exist only so unbind() can call setOnClickListener(null) on the same views.
   * Views bound without a listener are not kept here.
   */
  private View view2131297833;

  private View view2131297832;

  private View view2131297864;

  private View view2131297821;

  private View view2131297875;

  private View view2131297826;

  private View view2131297834;

  private View view2131297854;

  private View view2131297844;

  private View view2131297849;

  private View view2131297801;

  private View view2131297806;

  private View view2131297811;

  private View view2131297859;

  private View view2131297839;

  private View view2131297816;

  private View view2131297870;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. setContentView must already have run, or the required lookups below fail.
   */
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view in turn. Each required lookup can throw, so a layout missing any listed id
   * aborts binding part-way, leaving earlier fields set and no Unbinder returned.
   */
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    // Reused temporary that holds each click-bound view just long enough to cast it, store it and
    // attach its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string goes into that message to name the field and method needing the view.
    view = Utils.findRequiredView(source, R.id.task_myinvite, "field 'taskMyinvite' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, again using the description to say
    // which field failed.
    target.taskMyinvite = Utils.castView(view, R.id.task_myinvite, "field 'taskMyinvite'", TextView.class);
    // Kept so unbind() can clear this exact view's listener even after target.taskMyinvite has
    // been nulled.
    view2131297833 = view;
    // The DebouncingOnClickListener wrapper filters rapid repeat taps before doClick runs. Every
    // bound button forwards to the same target.onViewClicked, which must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_my_exchange, "field 'taskMyExchange' and method 'onViewClicked'");
    target.taskMyExchange = Utils.castView(view, R.id.task_my_exchange, "field 'taskMyExchange'", TextView.class);
    view2131297832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // taskSignBtn is a Button, unlike the two TextView entries above. A layout view of another
    // type fails in castView here, not at click time.
    view = Utils.findRequiredView(source, R.id.task_sign_btn, "field 'taskSignBtn' and method 'onViewClicked'");
    target.taskSignBtn = Utils.castView(view, R.id.task_sign_btn, "field 'taskSignBtn'", Button.class);
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field and no click handler use findRequiredViewAsType, which does the
    // lookup and cast in one call. They get no viewNNN field because unbind() has no listener to
    // remove.
    target.taskSignRl = Utils.findRequiredViewAsType(source, R.id.task_sign_rl, "field 'taskSignRl'", RelativeLayout.class);
    // From here each task is bound as a pair: a Button with a click listener, then the
    // RelativeLayout that holds it.
    view = Utils.findRequiredView(source, R.id.task_invite_btn, "field 'taskInviteBtn' and method 'onViewClicked'");
    target.taskInviteBtn = Utils.castView(view, R.id.task_invite_btn, "field 'taskInviteBtn'", Button.class);
    view2131297821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskInviteRl = Utils.findRequiredViewAsType(source, R.id.task_invite_rl, "field 'taskInviteRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_study_btn, "field 'taskStudyBtn' and method 'onViewClicked'");
    target.taskStudyBtn = Utils.castView(view, R.id.task_study_btn, "field 'taskStudyBtn'", Button.class);
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskStudyRl = Utils.findRequiredViewAsType(source, R.id.task_study_rl, "field 'taskStudyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_look_btn, "field 'taskLookBtn' and method 'onViewClicked'");
    target.taskLookBtn = Utils.castView(view, R.id.task_look_btn, "field 'taskLookBtn'", Button.class);
    view2131297826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskLookRl = Utils.findRequiredViewAsType(source, R.id.task_look_rl, "field 'taskLookRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_note_btn, "field 'taskNoteBtn' and method 'onViewClicked'");
    target.taskNoteBtn = Utils.castView(view, R.id.task_note_btn, "field 'taskNoteBtn'", Button.class);
    view2131297834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskNoteRl = Utils.findRequiredViewAsType(source, R.id.task_note_rl, "field 'taskNoteRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_saygood_btn, "field 'taskSaygoodBtn' and method 'onViewClicked'");
    target.taskSaygoodBtn = Utils.castView(view, R.id.task_saygood_btn, "field 'taskSaygoodBtn'", Button.class);
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskSaygoodRl = Utils.findRequiredViewAsType(source, R.id.task_saygood_rl, "field 'taskSaygoodRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_question_btn, "field 'taskQuestionBtn' and method 'onViewClicked'");
    target.taskQuestionBtn = Utils.castView(view, R.id.task_question_btn, "field 'taskQuestionBtn'", Button.class);
    view2131297844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskQuestionRl = Utils.findRequiredViewAsType(source, R.id.task_question_rl, "field 'taskQuestionRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_saveurl_btn, "field 'taskSaveurlBtn' and method 'onViewClicked'");
    target.taskSaveurlBtn = Utils.castView(view, R.id.task_saveurl_btn, "field 'taskSaveurlBtn'", Button.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskSaveurlRl = Utils.findRequiredViewAsType(source, R.id.task_saveurl_rl, "field 'taskSaveurlRl'", RelativeLayout.class);
    // Same button-then-container pattern as the tasks above. The ad, comment, comment-top, share,
    // publish, hot and star rows each follow it through the end of the constructor.
    view = Utils.findRequiredView(source, R.id.task_ad_btn, "field 'taskAdBtn' and method 'onViewClicked'");
    target.taskAdBtn = Utils.castView(view, R.id.task_ad_btn, "field 'taskAdBtn'", Button.class);
    view2131297801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskAdRl = Utils.findRequiredViewAsType(source, R.id.task_ad_rl, "field 'taskAdRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_comment_btn, "field 'taskCommentBtn' and method 'onViewClicked'");
    target.taskCommentBtn = Utils.castView(view, R.id.task_comment_btn, "field 'taskCommentBtn'", Button.class);
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskCommentRl = Utils.findRequiredViewAsType(source, R.id.task_comment_rl, "field 'taskCommentRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_commenttop_btn, "field 'taskCommenttopBtn' and method 'onViewClicked'");
    target.taskCommenttopBtn = Utils.castView(view, R.id.task_commenttop_btn, "field 'taskCommenttopBtn'", Button.class);
    view2131297811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskCommenttopRl = Utils.findRequiredViewAsType(source, R.id.task_commenttop_rl, "field 'taskCommenttopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_share_btn, "field 'taskShareBtn' and method 'onViewClicked'");
    target.taskShareBtn = Utils.castView(view, R.id.task_share_btn, "field 'taskShareBtn'", Button.class);
    view2131297859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskShareRl = Utils.findRequiredViewAsType(source, R.id.task_share_rl, "field 'taskShareRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_publish_btn, "field 'taskPublishBtn' and method 'onViewClicked'");
    target.taskPublishBtn = Utils.castView(view, R.id.task_publish_btn, "field 'taskPublishBtn'", Button.class);
    view2131297839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskPublishRl = Utils.findRequiredViewAsType(source, R.id.task_publish_rl, "field 'taskPublishRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_hot_btn, "field 'taskHotBtn' and method 'onViewClicked'");
    target.taskHotBtn = Utils.castView(view, R.id.task_hot_btn, "field 'taskHotBtn'", Button.class);
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskHotRl = Utils.findRequiredViewAsType(source, R.id.task_hot_rl, "field 'taskHotRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.task_star_btn, "field 'taskStarBtn' and method 'onViewClicked'");
    target.taskStarBtn = Utils.castView(view, R.id.task_star_btn, "field 'taskStarBtn'", Button.class);
    view2131297870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskStarRl = Utils.findRequiredViewAsType(source, R.id.task_star_rl, "field 'taskStarRl'", RelativeLayout.class);
    // The last three views are display-only. They are required but get no listener, so none of
    // them is kept for unbind().
    target.taskMoneyNum = Utils.findRequiredViewAsType(source, R.id.task_money_num, "field 'taskMoneyNum'", TextView.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    // The field is named cover, but it is bound to R.id.imageView. Renaming either side means
    // updating this line and the description string together.
    target.cover = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing below still reaches the
    // activity.
    TaskActivity target = this.target;
    // A second unbind() call throws rather than silently doing nothing, which exposes
    // double-unbind bugs in the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, this binding is already marked as unbound.
    this.target = null;

    // Nulls every field the constructor set, 35 in all, so the activity stops referencing views of
    // a layout that is being torn down.
    target.taskMyinvite = null;
    target.taskMyExchange = null;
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
    target.cover = null;

    // Removing each listener matters because every anonymous listener captures target. A view that
    // outlives the activity would otherwise keep the activity reachable. Each stored view is
    // cleared right after its listener is removed.
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
    view2131297832.setOnClickListener(null);
    view2131297832 = null;
    view2131297864.setOnClickListener(null);
    view2131297864 = null;
    view2131297821.setOnClickListener(null);
    view2131297821 = null;
    view2131297875.setOnClickListener(null);
    view2131297875 = null;
    view2131297826.setOnClickListener(null);
    view2131297826 = null;
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131297854.setOnClickListener(null);
    view2131297854 = null;
    view2131297844.setOnClickListener(null);
    view2131297844 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297811.setOnClickListener(null);
    view2131297811 = null;
    view2131297859.setOnClickListener(null);
    view2131297859 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
    view2131297870.setOnClickListener(null);
    view2131297870 = null;
  }
}
