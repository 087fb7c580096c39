/*
 * Handles the server's reply to a note submission. On code 0 it stores the returned note as
 * noteModel, keeps noteModels in step, posts an EventChangeNote, refreshes the adapter and comment
 * count, and switches the note panel to read mode. A non-zero code or a request error shows a
 * failure toast, and each handled path ends the loading indicator.
 */
package com.zenrivik.book.activity;

import android.view.View;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

class LookBookActivity$6 extends JsonCallback<LslResponse<NoteModel>> {
    final LookBookActivity activity;

    LookBookActivity$6(LookBookActivity activity) {
        super();
        this.activity = activity;
    }

    public void onSuccess(Response<LslResponse<NoteModel>> response) {
        // When canUpdateUI() is false the reply is ignored entirely.
        if (this.activity.canUpdateUI()) {
            if (response.body().code == 0) {
                UIUtil.showToast("笔记提交成功！");
                // A null noteModel means a new note, so the returned note is appended, and the
                // list is created first if it is null.
                if (this.activity.noteModel == null) {
                    this.activity.noteModel = response.body().data;
                    if (this.activity.noteModels != null) {
                        this.activity.noteModels.add(this.activity.noteModel);
                    } else {
                        this.activity.noteModels = new ArrayList();
                        this.activity.noteModels.add(this.activity.noteModel);
                    }
                } else {
                    // An edited note replaces slot 0, which assumes the current note sits first in
                    // noteModels; a null or empty list gets a fresh one-element list instead.
                    this.activity.noteModel = response.body().data;
                    if (this.activity.noteModels == null || this.activity.noteModels.size() <= 0) {
                        this.activity.noteModels = new ArrayList();
                        this.activity.noteModels.add(this.activity.noteModel);
                    } else {
                        this.activity.noteModels.set(0, this.activity.noteModel);
                    }
                }
                // The event carries the same object just stored in noteModel.
                EventBus.getDefault().post(new EventChangeNote(response.body().data));
                this.activity.noteAdapter.notifyDataSetChanged();
                // The count is capped for display: a commentCount of 99 shows 99, and 100 or more
                // shows 99+.
                this.activity.viewHolder.lookBookHeaderTip.setText(String.format(Locale.CHINA, "评论 (%s)", this.activity.noteModel.commentCount > 99 ? "99+" : this.activity.noteModel.commentCount + ""));
                // Switches the note panel to read mode. The edit hint, close and send controls are
                // hidden, and focus is disabled so the text can't be edited. Delete, praise and
                // the comment tip are shown. The inform icon is INVISIBLE, so it keeps its
                // space.
                this.activity.viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                this.activity.viewHolder.lookBookCloseEdit.setVisibility(View.GONE);
                this.activity.viewHolder.lookBookEditNote.setFocusable(false);
                this.activity.viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
                this.activity.viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                this.activity.viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                this.activity.viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                this.activity.viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                this.activity.viewHolder.lookBookHeaderCommenttip.setVisibility(View.VISIBLE);
                this.activity.stopLoading();
                // Returning here means the failure toast below runs only for non-zero codes.
                return;
            }
            UIUtil.showToast("笔记提交失败！");
            this.activity.stopLoading();
        }
    }

    /**
     * Runs after the base JsonCallback error handling and shows the same toast as a non-zero code.
     */
    public void onError(Response<LslResponse<NoteModel>> response) {
        super.onError(response);
        UIUtil.showToast("笔记提交失败！");
        this.activity.stopLoading();
    }
}
