/*
 * Binds and releases the views of the activity's ViewHolder with Butter Knife. The constructor
 * looks up each view by id under the given source view and stores it in the matching ViewHolder
 * field. It fails fast if an id is missing or has the wrong type. unbind() clears those same
 * fields once, so the holder stops referencing the views, and a second call throws.
 */
package com.zenrivik.book.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;
import com.shuyu.action.web.CustomActionWebView;
import com.zenrivik.book.R;
import com.zenrivik.book.view.IcomoonTextView;
import com.zenrivik.book.view.WavyLineView;

/**
 * Holds the holder only until unbind() runs; null afterwards marks the bindings as cleared.
 */
public class LookBookActivity$ViewHolder_ViewBinding implements Unbinder {
    private LookBookActivity.ViewHolder target;

    /**
     * source must be the root whose subtree contains every id looked up below, because the lookups
     * search only that subtree.
     */
    public LookBookActivity$ViewHolder_ViewBinding(LookBookActivity.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // under source, or when the found view is not the stated class. The layout and the fields
        // must therefore change together.
        target.lookBookWebview = Utils.findRequiredViewAsType(source, R.id.look_book_webview, "field 'lookBookWebview'", CustomActionWebView.class);
        target.lookBookNoteTitle = Utils.findRequiredViewAsType(source, R.id.look_book_note_title, "field 'lookBookNoteTitle'", TextView.class);
        target.lookBookCloseEdit = Utils.findRequiredViewAsType(source, R.id.look_book_close_edit, "field 'lookBookCloseEdit'", ImageView.class);
        target.lookBookEditNote = Utils.findRequiredViewAsType(source, R.id.look_book_edit_note, "field 'lookBookEditNote'", EditText.class);
        target.lookBookNineGrid = Utils.findRequiredViewAsType(source, R.id.look_book_nineGrid, "field 'lookBookNineGrid'", NineGridView.class);
        target.lookBookDelectNote = Utils.findRequiredViewAsType(source, R.id.look_book_delect_note, "field 'lookBookDelectNote'", ImageView.class);
        target.lookBookInformNote = Utils.findRequiredViewAsType(source, R.id.look_book_inform_note, "field 'lookBookInformNote'", ImageView.class);
        target.lookBookPraiseNote = Utils.findRequiredViewAsType(source, R.id.look_book_praise_note, "field 'lookBookPraiseNote'", TextView.class);
        target.lookBookNoteEdittip = Utils.findRequiredViewAsType(source, R.id.look_book_note_edittip, "field 'lookBookNoteEdittip'", TextView.class);
        target.lookBookNoteSend = Utils.findRequiredViewAsType(source, R.id.look_book_note_send, "field 'lookBookNoteSend'", IcomoonTextView.class);
        target.lookBookSelectImg = Utils.findRequiredViewAsType(source, R.id.look_book_select_img, "field 'lookBookSelectImg'", IcomoonTextView.class);
        target.lookBookRecycler = Utils.findRequiredViewAsType(source, R.id.look_book_recycler, "field 'lookBookRecycler'", RecyclerView.class);
        target.lookBookNoteGroup = Utils.findRequiredViewAsType(source, R.id.look_book_note_group, "field 'lookBookNoteGroup'", LinearLayout.class);
        target.lookBookButtonBack = Utils.findRequiredViewAsType(source, R.id.look_book_Button_back, "field 'lookBookButtonBack'", Button.class);
        target.lookBookButtonNext = Utils.findRequiredViewAsType(source, R.id.look_book_Button_next, "field 'lookBookButtonNext'", Button.class);
        target.lookBookButtonNote = Utils.findRequiredViewAsType(source, R.id.look_book_Button_note, "field 'lookBookButtonNote'", Button.class);
        target.lookBookButtonTjnr = Utils.findRequiredViewAsType(source, R.id.look_book_Button_tjnr, "field 'lookBookButtonTjnr'", Button.class);
        target.lookBookButtonCollect = Utils.findRequiredViewAsType(source, R.id.look_book_Button_collect, "field 'lookBookButtonCollect'", Button.class);
        target.lookBookHeaderTip = Utils.findRequiredViewAsType(source, R.id.look_book_header_tip, "field 'lookBookHeaderTip'", TextView.class);
        target.lookBookCommentSwitch = Utils.findRequiredViewAsType(source, R.id.look_book_comment_switch, "field 'lookBookCommentSwitch'", ImageView.class);
        target.lookBookHeaderCommenttip = Utils.findRequiredViewAsType(source, R.id.look_book_header_commenttip, "field 'lookBookHeaderCommenttip'", LinearLayout.class);
        // The id and the field name differ here, because the id lacks the header part; renaming
        // either one must keep this pair in step.
        target.lookBookHeaderAnswerGroup = Utils.findRequiredViewAsType(source, R.id.look_book_answer_group, "field 'lookBookHeaderAnswerGroup'", LinearLayout.class);
        target.lookBookHeaderChooseGroup = Utils.findRequiredViewAsType(source, R.id.look_book_choose_group, "field 'lookBookHeaderChooseGroup'", LinearLayout.class);
        target.lookBookLookAnswer = Utils.findRequiredViewAsType(source, R.id.look_book_lookAnswer, "field 'lookBookLookAnswer'", Button.class);
        // The layout must declare these ids as WavyLineView and CustomActionWebView, or subclasses
        // of them, for the typed lookups to succeed.
        target.lookBookWavyLine = Utils.findRequiredViewAsType(source, R.id.look_book_wavyline, "field 'lookBookWavyLine'", WavyLineView.class);
        target.lookBookAnswerWebview = Utils.findRequiredViewAsType(source, R.id.look_book_answer_webview, "field 'lookBookAnswerWebview'", CustomActionWebView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the fields be cleared after the member is nulled.
        LookBookActivity.ViewHolder target = this.target;
        // A null target means unbind() already ran, so a second call is a programming error and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind() call hit the check above.
        this.target = null;

        // Every field set in the constructor is reset to null here. A field added there must also
        // be added here, or the holder keeps that view alive after unbind.
        target.lookBookWebview = null;
        target.lookBookNoteTitle = null;
        target.lookBookCloseEdit = null;
        target.lookBookEditNote = null;
        target.lookBookNineGrid = null;
        target.lookBookDelectNote = null;
        target.lookBookInformNote = null;
        target.lookBookPraiseNote = null;
        target.lookBookNoteEdittip = null;
        target.lookBookNoteSend = null;
        target.lookBookSelectImg = null;
        target.lookBookRecycler = null;
        target.lookBookNoteGroup = null;
        target.lookBookButtonBack = null;
        target.lookBookButtonNext = null;
        target.lookBookButtonNote = null;
        target.lookBookButtonTjnr = null;
        target.lookBookButtonCollect = null;
        target.lookBookHeaderTip = null;
        target.lookBookCommentSwitch = null;
        target.lookBookHeaderCommenttip = null;
        target.lookBookHeaderAnswerGroup = null;
        target.lookBookHeaderChooseGroup = null;
        target.lookBookLookAnswer = null;
        target.lookBookWavyLine = null;
        // This binding attaches no listeners, so only field references need clearing.
        target.lookBookAnswerWebview = null;
    }
}
