/*
 * Binds LookBookActivity's views and resources with Butter Knife. The constructor finds each view
 * under the source root and stores it in an activity field. It wires three views (note, finish and
 * more) to the activity's onViewClicked through debounced listeners, and it loads four drawables
 * from the source's context. unbind() clears the view fields and detaches those three listeners,
 * and it may run only once.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrivik.book.R;
import com.zenrivik.book.view.IcomoonTextView;

public class LookBookActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound and is null after unbind(), which the unbind check relies on.
     */
    private LookBookActivity target;
    /**
     * The three clickable views are kept here so unbind() can remove their listeners.
     */
    private View lookBookNoteView;
    private View lookBookFinishView;
    private View lookBookMoreView;

    public LookBookActivity_ViewBinding(LookBookActivity target) {
        // Uses the window's decor view as the root, so call this after the content view is set;
        // otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can capture it. All three clicks reach
     * target.onViewClicked with the clicked view, which can tell them apart by id.
     */
    public LookBookActivity_ViewBinding(final LookBookActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView keeps the untyped View for the listener and the
        // saved field. Either step throws IllegalStateException on a missing id or the wrong
        // class.
        view = Utils.findRequiredView(source, R.id.look_book_note, "field 'lookBookNote' and method 'onViewClicked'");
        target.lookBookNote = Utils.castView(view, R.id.look_book_note, "field 'lookBookNote'", ImageView.class);
        lookBookNoteView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
        // processed the first, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_book_finish, "field 'lookBookFinish' and method 'onViewClicked'");
        target.lookBookFinish = Utils.castView(view, R.id.look_book_finish, "field 'lookBookFinish'", Button.class);
        lookBookFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title field binds to add_text_title, whose name lacks the look_book prefix, so a
        // layout rename must keep this id.
        target.lookBookTitle = Utils.findRequiredViewAsType(source, R.id.add_text_title, "field 'lookBookTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.look_book_ImageView_more, "field 'lookBookImageViewMore' and method 'onViewClicked'");
        target.lookBookImageViewMore = Utils.castView(view, R.id.look_book_ImageView_more, "field 'lookBookImageViewMore'", ImageView.class);
        lookBookMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The share icon is bound but gets no listener here, so this binding does not route its
        // clicks to onViewClicked.
        target.lookBookImageViewShare = Utils.findRequiredViewAsType(source, R.id.look_book_ImageView_share, "field 'lookBookImageViewShare'", ImageView.class);
        target.lookBookTitleRl = Utils.findRequiredViewAsType(source, R.id.look_book_title_rl, "field 'lookBookTitleRl'", RelativeLayout.class);
        target.lookBookCommentSend = Utils.findRequiredViewAsType(source, R.id.look_book_comment_send, "field 'lookBookCommentSend'", IcomoonTextView.class);
        target.lookBookCommentEdit = Utils.findRequiredViewAsType(source, R.id.look_book_comment_edit, "field 'lookBookCommentEdit'", EditText.class);
        target.lookBookCommentSelectImg = Utils.findRequiredViewAsType(source, R.id.look_book_comment_select_img, "field 'lookBookCommentSelectImg'", IcomoonTextView.class);
        target.detailEditLl = Utils.findRequiredViewAsType(source, R.id.detail_edit_ll, "field 'detailEditLl'", LinearLayout.class);
        target.lookBookCommentDetailRecycler = Utils.findRequiredViewAsType(source, R.id.look_book_comment_detail_recycler, "field 'lookBookCommentDetailRecycler'", RecyclerView.class);
        target.lookBookCommentBottom = Utils.findRequiredViewAsType(source, R.id.look_book_comment_bottom, "field 'lookBookCommentBottom'", RelativeLayout.class);
        target.lookBookListview = Utils.findRequiredViewAsType(source, R.id.look_book_listview, "field 'lookBookListview'", ListView.class);
        target.lookBookRootRl = Utils.findRequiredViewAsType(source, R.id.look_book_root_rl, "field 'lookBookRootRl'", RelativeLayout.class);
        target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ExpandableListView.class);
        target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ListView.class);
        // rightPageTip reads from menu_right_page, so the field and id names differ.
        target.rightPageTip = Utils.findRequiredViewAsType(source, R.id.menu_right_page, "field 'rightPageTip'", TextView.class);
        target.rl_right_ll = Utils.findRequiredViewAsType(source, R.id.rl_right_ll, "field 'rl_right_ll'", LinearLayout.class);
        target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
        target.booknameLeft = Utils.findRequiredViewAsType(source, R.id.bookname_left, "field 'booknameLeft'", TextView.class);

        // The drawables come from the source view's context, which is the decor view's context
        // when the one-argument constructor is used.
        Context context = source.getContext();
        target.closeComment = ContextCompat.getDrawable(context, R.mipmap.close_black);
        target.expandComment = ContextCompat.getDrawable(context, R.mipmap.message_plus);
        // The four drawables are not cleared in unbind(); only the view fields and listeners are
        // released.
        target.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
        target.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
    }

    @Override
    public void unbind() {
        LookBookActivity target = this.target;
        // A second unbind() finds target null and throws, so callers must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field bound above is reset, so the activity holds no view references after
        // unbind.
        target.lookBookNote = null;
        target.lookBookFinish = null;
        target.lookBookTitle = null;
        target.lookBookImageViewMore = null;
        target.lookBookImageViewShare = null;
        target.lookBookTitleRl = null;
        target.lookBookCommentSend = null;
        target.lookBookCommentEdit = null;
        target.lookBookCommentSelectImg = null;
        target.detailEditLl = null;
        target.lookBookCommentDetailRecycler = null;
        target.lookBookCommentBottom = null;
        target.lookBookListview = null;
        target.lookBookRootRl = null;
        target.lvLeft = null;
        target.rlLeft = null;
        target.lvRight = null;
        target.rightPageTip = null;
        target.rl_right_ll = null;
        target.drawerLayoutMain = null;
        target.booknameLeft = null;

        // Listeners are removed through the saved views, because the activity fields were already
        // nulled above. The listeners capture target, so leaving them set would keep the activity
        // reachable from the views.
        lookBookNoteView.setOnClickListener(null);
        lookBookNoteView = null;
        lookBookFinishView.setOnClickListener(null);
        lookBookFinishView = null;
        lookBookMoreView.setOnClickListener(null);
        lookBookMoreView = null;
    }
}
