/*
 * Connects ExperienceHistoryActivity's view fields and clicks to its layout, and is the class
 * ButterKnife.bind uses for that activity. The constructor looks up each required view by id under
 * the source view, casts it, and stores it in the activity's fields. It also gives the back and
 * about views debounced click listeners that forward to onViewClicked. unbind undoes this by
 * clearing the fields and both listeners, and it may run only once.
 */
package com.zenrivik.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExperienceHistoryActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already released.
   */
  private ExperienceHistoryActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View experienceHistoryBackView;

  private View experienceHistoryAboutView;

  @UiThread
  public ExperienceHistoryActivity_ViewBinding(ExperienceHistoryActivity target) {
    // The window's decor view is the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceHistoryActivity_ViewBinding(final ExperienceHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every id bound below.
    view = Utils.findRequiredView(source, R.id.experience_history_back, "field 'experienceHistoryBack' and method 'onViewClicked'");
    target.experienceHistoryBack = Utils.castView(view, R.id.experience_history_back, "field 'experienceHistoryBack'", ImageView.class);
    experienceHistoryBackView = view;
    // Drops rapid repeat clicks; both clickable views forward to the same onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.experienceHistoryTitle = Utils.findRequiredViewAsType(source, R.id.experience_history_title, "field 'experienceHistoryTitle'", TextView.class);
    target.experienceHistoryHeader = Utils.findRequiredViewAsType(source, R.id.experience_history_header, "field 'experienceHistoryHeader'", CircleImageView.class);
    target.experienceHistoryList = Utils.findRequiredViewAsType(source, R.id.experience_history_list, "field 'experienceHistoryList'", NeverCarshXRecyclerView.class);
    target.experienceHistoryTip = Utils.findRequiredViewAsType(source, R.id.experience_history_tip, "field 'experienceHistoryTip'", TextView.class);
    target.experienceHistoryNickname = Utils.findRequiredViewAsType(source, R.id.experience_history_nickname, "field 'experienceHistoryNickname'", TextView.class);
    target.experienceHistoryRank = Utils.findRequiredViewAsType(source, R.id.experience_history_rank, "field 'experienceHistoryRank'", TextView.class);
    target.experienceHistoryProgressbar = Utils.findRequiredViewAsType(source, R.id.experience_history_progressbar, "field 'experienceHistoryProgressbar'", ProgressBar.class);
    target.experienceHistoryThisRank = Utils.findRequiredViewAsType(source, R.id.experience_history_this_rank, "field 'experienceHistoryThisRank'", TextView.class);
    target.experienceHistoryNextRank = Utils.findRequiredViewAsType(source, R.id.experience_history_next_rank, "field 'experienceHistoryNextRank'", TextView.class);
    target.experienceHistoryRankTip = Utils.findRequiredViewAsType(source, R.id.experience_history_rank_tip, "field 'experienceHistoryRankTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.experience_history_about, "field 'experienceHistoryAbout' and method 'onViewClicked'");
    target.experienceHistoryAbout = Utils.castView(view, R.id.experience_history_about, "field 'experienceHistoryAbout'", TextView.class);
    experienceHistoryAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceHistoryActivity target = this.target;
    // A second call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.experienceHistoryBack = null;
    target.experienceHistoryTitle = null;
    target.experienceHistoryHeader = null;
    target.experienceHistoryList = null;
    target.experienceHistoryTip = null;
    target.experienceHistoryNickname = null;
    target.experienceHistoryRank = null;
    target.experienceHistoryProgressbar = null;
    target.experienceHistoryThisRank = null;
    target.experienceHistoryNextRank = null;
    target.experienceHistoryRankTip = null;
    target.experienceHistoryAbout = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    experienceHistoryBackView.setOnClickListener(null);
    experienceHistoryBackView = null;
    experienceHistoryAboutView.setOnClickListener(null);
    experienceHistoryAboutView = null;
  }
}
