/*
 * Binds the views of the article screen to fields of a LookArticleActivity. Each view is looked up
 * by id, must be present and must have the expected type. Clicks on seven of them go through a
 * debounced listener to target.onViewClicked, and four background drawables are loaded into the
 * target. unbind undoes this: it clears the fields, removes the listeners and drops the target,
 * and a second call throws.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LookArticleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. null means the bindings have been cleared.
   */
  private LookArticleActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View lookArticleHeadView;

  private View lookArticleWriterView;

  private View lookArticleAttentionView;

  private View lookArticleBackView;

  private View lookArticleCommentView;

  private View lookArticleCollectView;

  private View lookArticleShareView;

  /**
   * Binds against the window's decor view, so ids are looked up across the whole activity layout.
   */
  public LookArticleActivity_ViewBinding(LookArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookArticleActivity_ViewBinding(final LookArticleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming the field and the click method. castView
    // throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.look_article_head, "field 'lookArticleHead' and method 'onViewClicked'");
    target.lookArticleHead = Utils.castView(view, R.id.look_article_head, "field 'lookArticleHead'", CircleImageView.class);
    lookArticleHeadView = view;
    // Butter Knife's debouncing listener ignores further clicks until a re-enable posted to the
    // main thread runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_article_writer, "field 'lookArticleWriter' and method 'onViewClicked'");
    target.lookArticleWriter = Utils.castView(view, R.id.look_article_writer, "field 'lookArticleWriter'", TextView.class);
    lookArticleWriterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_article_attention, "field 'lookArticleAttention' and method 'onViewClicked'");
    target.lookArticleAttention = Utils.castView(view, R.id.look_article_attention, "field 'lookArticleAttention'", TextView.class);
    lookArticleAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.header_linearLayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.lookArticleListview = Utils.findRequiredViewAsType(source, R.id.look_article_listview, "field 'lookArticleListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.look_article_back, "field 'lookArticleBack' and method 'onViewClicked'");
    target.lookArticleBack = Utils.castView(view, R.id.look_article_back, "field 'lookArticleBack'", ImageView.class);
    lookArticleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_article_comment, "field 'lookArticleComment' and method 'onViewClicked'");
    target.lookArticleComment = Utils.castView(view, R.id.look_article_comment, "field 'lookArticleComment'", TextView.class);
    lookArticleCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_article_collect, "field 'lookArticleCollect' and method 'onViewClicked'");
    target.lookArticleCollect = Utils.castView(view, R.id.look_article_collect, "field 'lookArticleCollect'", ImageView.class);
    lookArticleCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_article_share, "field 'lookArticleShare' and method 'onViewClicked'");
    target.lookArticleShare = Utils.castView(view, R.id.look_article_share, "field 'lookArticleShare'", ImageView.class);
    lookArticleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottom_linearLayout, "field 'bottomLinearLayout'", LinearLayout.class);

    // Drawables come from the source view's context and are loaded once, when binding happens.
    Context context = source.getContext();
    target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    target.blueAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    target.greenAttention = ContextCompat.getDrawable(context, R.drawable.btn_background_green);
  }

  @Override
  public void unbind() {
    LookArticleActivity target = this.target;
    // A second unbind fails fast instead of reaching the views' listeners, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The references are dropped so the bound views can be freed with the activity.
    target.lookArticleHead = null;
    target.lookArticleWriter = null;
    target.lookArticleAttention = null;
    target.headerLinearLayout = null;
    target.lookArticleListview = null;
    target.lookArticleBack = null;
    target.lookArticleComment = null;
    target.lookArticleCollect = null;
    target.lookArticleShare = null;
    target.bottomLinearLayout = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into the target.
    lookArticleHeadView.setOnClickListener(null);
    lookArticleHeadView = null;
    lookArticleWriterView.setOnClickListener(null);
    lookArticleWriterView = null;
    lookArticleAttentionView.setOnClickListener(null);
    lookArticleAttentionView = null;
    lookArticleBackView.setOnClickListener(null);
    lookArticleBackView = null;
    lookArticleCommentView.setOnClickListener(null);
    lookArticleCommentView = null;
    lookArticleCollectView.setOnClickListener(null);
    lookArticleCollectView = null;
    lookArticleShareView.setOnClickListener(null);
    lookArticleShareView = null;
  }
}
