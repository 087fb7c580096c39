/*
 * Connects TreeHoleActivity's view fields and click handlers to its layout. The constructor looks
 * up each view under a root view and stores it in the target's fields. It routes four clickable
 * views to the one onViewClicked method, through ButterKnife's debouncing listener, which drops a
 * repeated click that arrives too soon. It keeps its own reference to each clicked view so that
 * unbind can later take the listeners off. unbind clears the target's fields and those listeners,
 * and works only once.
 */
package com.zenrivik.book.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zenrivik.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds TreeHoleActivity's @BindView fields and routes its four @OnClick views (back, new post,
 * avatar, nickname) to onViewClicked. Every lookup is required and throws on a missing id or a
 * wrong type.
 */
public class TreeHoleActivity_ViewBinding implements Unbinder {
  /**
   * The screen being bound; unbind sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private TreeHoleActivity target;

  /**
   * This field and the three below it are kept only so that unbind can remove each view's click
   * listener.
   */
  private View treeholeBackView;

  private View treeholeAddContentView;

  private View treeHoleHeadView;

  private View treeHoleNicknameView;

  public TreeHoleActivity_ViewBinding(TreeHoleActivity target) {
    // The root is the window's decor view, so the content view must already be set; otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public TreeHoleActivity_ViewBinding(final TreeHoleActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the exception message if the view id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.treehole_back, "field 'treeholeBack' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, which guards the field's declared type.
    target.treeholeBack = Utils.castView(view, R.id.treehole_back, "field 'treeholeBack'", ImageView.class);
    treeholeBackView = view;
    // All four listeners call the same onViewClicked, so that method must tell the views apart,
    // for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and pager are fields only and have no click handler, so no View reference is
    // kept for them.
    target.treeholeTab = Utils.findRequiredViewAsType(source, R.id.tree_hole_tab, "field 'treeholeTab'", CommonTabLayout.class);
    target.treeholeViewPager = Utils.findRequiredViewAsType(source, R.id.tree_hole_viewPager, "field 'treeholeViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tree_hole_head, "field 'treeHoleHead' and method 'onViewClicked'");
    target.treeHoleHead = Utils.castView(view, R.id.tree_hole_head, "field 'treeHoleHead'", CircleImageView.class);
    treeHoleHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tree_hole_nickname, "field 'treeHoleNickname' and method 'onViewClicked'");
    target.treeHoleNickname = Utils.castView(view, R.id.tree_hole_nickname, "field 'treeHoleNickname'", TextView.class);
    treeHoleNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.treeholeNotification = Utils.findRequiredViewAsType(source, R.id.treehole_notification, "field 'treeholeNotification'", ImageView.class);
    // The add-content view only takes clicks and is not stored in any field on the target.
    view = Utils.findRequiredView(source, R.id.treehole_add_content, "method 'onViewClicked'");
    treeholeAddContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreeHoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a second call hits the check above instead
    // of nulling fields again.
    this.target = null;

    target.treeholeBack = null;
    target.treeholeTab = null;
    target.treeholeViewPager = null;
    target.treeHoleHead = null;
    target.treeHoleNickname = null;
    target.treeholeNotification = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the screen reachable.
    treeholeBackView.setOnClickListener(null);
    treeholeBackView = null;
    treeholeAddContentView.setOnClickListener(null);
    treeholeAddContentView = null;
    treeHoleHeadView.setOnClickListener(null);
    treeHoleHeadView = null;
    treeHoleNicknameView.setOnClickListener(null);
    treeHoleNicknameView = null;
  }
}
