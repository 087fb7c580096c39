/*
 * Butter Knife binding that fills the view fields of an nrxs.ViewHolder from a given view and
 * later clears them. The constructor looks up each field by resource id under that view. unbind()
 * sets the same fields back to null and forgets the holder. unbind() may succeed only once per
 * binding; a second call throws.
 */
package com.zenrivik.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;
import com.zenrivik.book.view.IcomoonTextView;

public class nrxs$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * The holder being bound. It becomes null after unbind(), which is how a second unbind() is
   * detected.
   */
  private nrxs.ViewHolder target;
  
  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is not found under view or the
   * view found is not of the given class. The quoted field text goes into that error message. A
   * failed lookup stops the constructor, so the fields assigned before it stay set.
   */
  public nrxs$ViewHolder_ViewBinding(nrxs.ViewHolder viewHolder, View view)
  {
    this.target = viewHolder;
    viewHolder.addtextTextViewTitle = Utils.findRequiredViewAsType(view, R.id.addtext_TextView_title, "field 'addtextTextViewTitle'", TextView.class);
    // Several field names differ from their ids. This field uses addtext_praise_note, and
    // addtextTextViewEditTip uses addtext_note_edittip, so search by id rather than by field name
    // when changing the layout.
    viewHolder.addtextTextViewPraise = Utils.findRequiredViewAsType(view, R.id.addtext_praise_note, "field 'addtextTextViewPraise'", TextView.class);
    viewHolder.addtextTextViewEditTip = Utils.findRequiredViewAsType(view, R.id.addtext_note_edittip, "field 'addtextTextViewEditTip'", TextView.class);
    viewHolder.addtextImageButtonSound = Utils.findRequiredViewAsType(view, R.id.addtext_ImageButton_sound, "field 'addtextImageButtonSound'", ImageButton.class);
    viewHolder.addtextTextViewNr = Utils.findRequiredViewAsType(view, R.id.addtext_TextView_nr, "field 'addtextTextViewNr'", TextView.class);
    viewHolder.addtextTextViewNrbc = Utils.findRequiredViewAsType(view, R.id.addtext_TextView_nrbc, "field 'addtextTextViewNrbc'", TextView.class);
    viewHolder.addtextLinearLayoutBc = Utils.findRequiredViewAsType(view, R.id.addtextLinearLayout_bc, "field 'addtextLinearLayoutBc'", LinearLayout.class);
    viewHolder.addtextNoteGroup = Utils.findRequiredViewAsType(view, R.id.addtext_note_group, "field 'addtextNoteGroup'", LinearLayout.class);
    viewHolder.addtextCloseEdit = Utils.findRequiredViewAsType(view, R.id.addtext_close_edit, "field 'addtextCloseEdit'", ImageView.class);
    viewHolder.addtextNoteTitle = Utils.findRequiredViewAsType(view, R.id.addtext_note_title, "field 'addtextNoteTitle'", TextView.class);
    viewHolder.addtextEditNote = Utils.findRequiredViewAsType(view, R.id.addtext_edit_note, "field 'addtextEditNote'", EditText.class);
    // The layout element for addtext_nineGrid must be a NineGridView from com.lzy.ninegrid, or the
    // lookup throws.
    viewHolder.addtextNineGrid = Utils.findRequiredViewAsType(view, R.id.addtext_nineGrid, "field 'addtextNineGrid'", NineGridView.class);
    viewHolder.addtextDelectNote = Utils.findRequiredViewAsType(view, R.id.addtext_delect_note, "field 'addtextDelectNote'", ImageView.class);
    viewHolder.addtextInformNote = Utils.findRequiredViewAsType(view, R.id.addtext_inform_note, "field 'addtextInformNote'", ImageView.class);
    // The send and select-image controls must be IcomoonTextView instances from
    // com.zenrivik.book.view.
    viewHolder.addtextNoteSend = Utils.findRequiredViewAsType(view, R.id.addtext_note_send, "field 'addtextNoteSend'", IcomoonTextView.class);
    viewHolder.addtextSelectImg = Utils.findRequiredViewAsType(view, R.id.addtext_select_img, "field 'addtextSelectImg'", IcomoonTextView.class);
    viewHolder.addtextRecycler = Utils.findRequiredViewAsType(view, R.id.addtext_recycler, "field 'addtextRecycler'", RecyclerView.class);
    viewHolder.addtextButtonNote = Utils.findRequiredViewAsType(view, R.id.addtext_Button_note, "field 'addtextButtonNote'", Button.class);
    viewHolder.addtextButtonTjnr = Utils.findRequiredViewAsType(view, R.id.addtext_Button_tjnr, "field 'addtextButtonTjnr'", Button.class);
    viewHolder.addtextButtonCollect = Utils.findRequiredViewAsType(view, R.id.addtext_Button_collect, "field 'addtextButtonCollect'", Button.class);
    viewHolder.addtextButtonBack = Utils.findRequiredViewAsType(view, R.id.addtext_Button_back, "field 'addtextButtonBack'", Button.class);
    viewHolder.addtextButtonNext = Utils.findRequiredViewAsType(view, R.id.addtext_Button_next, "field 'addtextButtonNext'", Button.class);
    viewHolder.linearLayout3 = Utils.findRequiredViewAsType(view, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    viewHolder.addTextAD = Utils.findRequiredViewAsType(view, R.id.add_text_AD, "field 'addTextAD'", LinearLayout.class);
    // The comment header container and its tip text are bound separately. NoteSubmitCallback makes
    // the container visible and writes the comment count into addtextCommentTip, which maps to the
    // id addtext_header_tip.
    viewHolder.addtextHeaderCommenttip = Utils.findRequiredViewAsType(view, R.id.addtext_header_commenttip, "field 'addtextHeaderCommenttip'", LinearLayout.class);
    viewHolder.addtextCommentTip = Utils.findRequiredViewAsType(view, R.id.addtext_header_tip, "field 'addtextCommentTip'", TextView.class);
    viewHolder.addtextCommentSwitch = Utils.findRequiredViewAsType(view, R.id.addtext_comment_switch, "field 'addtextCommentSwitch'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    // The holder is copied to a local so that target can be nulled before the fields are cleared.
    nrxs.ViewHolder boundHolder = this.target;
    if (boundHolder != null)
    {
      // Nulling target first marks this binding as used. The fields below are the same set
      // assigned in the constructor, so a new field must be added in both places.
      this.target = null;
      boundHolder.addtextTextViewTitle = null;
      boundHolder.addtextTextViewPraise = null;
      boundHolder.addtextTextViewEditTip = null;
      boundHolder.addtextImageButtonSound = null;
      boundHolder.addtextTextViewNr = null;
      boundHolder.addtextTextViewNrbc = null;
      boundHolder.addtextLinearLayoutBc = null;
      boundHolder.addtextNoteGroup = null;
      boundHolder.addtextCloseEdit = null;
      boundHolder.addtextNoteTitle = null;
      boundHolder.addtextEditNote = null;
      boundHolder.addtextNineGrid = null;
      boundHolder.addtextDelectNote = null;
      boundHolder.addtextInformNote = null;
      boundHolder.addtextNoteSend = null;
      boundHolder.addtextSelectImg = null;
      boundHolder.addtextRecycler = null;
      boundHolder.addtextButtonNote = null;
      boundHolder.addtextButtonTjnr = null;
      boundHolder.addtextButtonCollect = null;
      boundHolder.addtextButtonBack = null;
      boundHolder.addtextButtonNext = null;
      boundHolder.linearLayout3 = null;
      boundHolder.addTextAD = null;
      boundHolder.addtextHeaderCommenttip = null;
      boundHolder.addtextCommentTip = null;
      boundHolder.addtextCommentSwitch = null;
      return;
    }
    // Reached only when target is already null, that is, on a second unbind() call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
