/*
 * Handles the server reply to a note submission for an nrxs screen. On success it stores the
 * returned note and keeps the noteModels list in step with it. It then broadcasts the change on
 * EventBus and switches the note header from editing to read-only display. On any failure it shows
 * a failure toast. Both handlers first ask canUpdateUI() and stop there when it returns false.
 */
package com.zenrivik.book;

import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

class NoteSubmitCallback extends JsonCallback<LslResponse<NoteModel>> {
    final nrxs noteLauncher;
    
    NoteSubmitCallback(nrxs activity) {
      this.noteLauncher = activity;
    }
    
    @Override
    public void onError(Response<LslResponse<NoteModel>> response) {
      // The base-class error handling runs before the screen check, so it happens even when the
      // screen can no longer be updated.
      super.onError(response);
      // When canUpdateUI() is false the method returns before stopLoading(), so the loading state
      // is left as it is.
      if (!this.noteLauncher.canUpdateUI())
        return;
      UIUtil.showToast("笔记提交失败！");
      this.noteLauncher.stopLoading();
    }
    
    @Override
    public void onSuccess(Response<LslResponse<NoteModel>> response) {
      if (!this.noteLauncher.canUpdateUI())
        return;
      // A reply counts as success only when the body's code is 0; any other code falls through to
      // the failure toast at the end.
      if ((response.body()).code == 0) {
        UIUtil.showToast("笔记提交成功！");
        // With no current note, the returned note becomes current and is appended to noteModels;
        // the list is created first if it is null.
        if (this.noteLauncher.noteModel == null) {
          this.noteLauncher.noteModel = response.body().data;
          if (this.noteLauncher.noteModels != null) {
            this.noteLauncher.noteModels.add(this.noteLauncher.noteModel);
          } else {
            this.noteLauncher.noteModels = new ArrayList<NoteModel>();
            this.noteLauncher.noteModels.add(this.noteLauncher.noteModel);
          }
        } else {
          // With a current note, the returned note replaces element 0 of noteModels. A null or
          // empty list is replaced by a new one-element list instead, because set(0, ...) would
          // throw on an empty list.
          this.noteLauncher.noteModel = response.body().data;
          if (this.noteLauncher.noteModels != null && this.noteLauncher.noteModels.size() > 0) {
              this.noteLauncher.noteModels.set(0, this.noteLauncher.noteModel);
          } else {
              this.noteLauncher.noteModels = new ArrayList<NoteModel>();
              this.noteLauncher.noteModels.add(this.noteLauncher.noteModel);
          }
        } 
        // Other listeners learn of the change through EventBus before the adapter redraws the
        // list.
        EventBus.getDefault().post(new EventChangeNote(response.body().data));
        this.noteLauncher.noteAdapter.notifyDataSetChanged();
        TextView textView = this.noteLauncher.viewHolder.addtextCommentTip;
        Locale locale = Locale.CHINA;
        String str = "评论 (%s)";
        // counts above 99 are shown as "99+"
        String count = this.noteLauncher.noteModel.commentCount > 99 ? "99+" : "" + this.noteLauncher.noteModel.commentCount;
        // The count is formatted into the header tip. For example, commentCount 42 gives "评论
        // (42)", while 150 gives "评论 (99+)".
        textView.setText(String.format(locale, str, count));
        // This switches the header to read-only. The edit tip, the close button and the send
        // button are hidden with GONE, and the text field stops taking focus by key or by touch.
        this.noteLauncher.viewHolder.addtextTextViewEditTip.setVisibility(View.GONE);
        this.noteLauncher.viewHolder.addtextCloseEdit.setVisibility(View.GONE);
        this.noteLauncher.viewHolder.addtextEditNote.setFocusable(false);
        this.noteLauncher.viewHolder.addtextEditNote.setFocusableInTouchMode(false);
        this.noteLauncher.viewHolder.addtextNoteSend.setVisibility(View.GONE);
        // The delete, praise and comment-header views become visible. The inform icon is made
        // INVISIBLE rather than GONE, so it keeps its layout space.
        this.noteLauncher.viewHolder.addtextDelectNote.setVisibility(View.VISIBLE);
        this.noteLauncher.viewHolder.addtextInformNote.setVisibility(View.INVISIBLE);
        this.noteLauncher.viewHolder.addtextTextViewPraise.setVisibility(View.VISIBLE);
        this.noteLauncher.viewHolder.addtextHeaderCommenttip.setVisibility(View.VISIBLE);
        this.noteLauncher.stopLoading();
        return;
      } 
      // This is the non-zero code path; stopLoading() runs here just as it does on success.
      UIUtil.showToast("笔记提交失败！");
      this.noteLauncher.stopLoading();
    }
  }
