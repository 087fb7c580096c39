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
    final /* synthetic */ LookBookActivity this$0;

    LookBookActivity$6(LookBookActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    /**
     * Handles the reply to a note submit. All of it, including stopLoading, runs only while
     * canUpdateUI() is true.
     */
    public void onSuccess(Response<LslResponse<NoteModel>> response) {
        if (this.this$0.canUpdateUI()) {
            if (response.body().code == 0) {
                UIUtil.showToast("笔记提交成功！");
                // No current note means this was a new note: the returned note is appended, and
                // the list is created if it is missing.
                if (this.this$0.noteModel == null) {
                    this.this$0.noteModel = response.body().data;
                    if (this.this$0.noteModels != null) {
                        this.this$0.noteModels.add(this.this$0.noteModel);
                    } else {
                        this.this$0.noteModels = new ArrayList();
                        this.this$0.noteModels.add(this.this$0.noteModel);
                    }
                } else {
                    // Editing an existing note replaces slot 0, so the current note is expected at
                    // index 0. A null or empty list is rebuilt with just this note.
                    this.this$0.noteModel = response.body().data;
                    if (this.this$0.noteModels == null || this.this$0.noteModels.size() <= 0) {
                        this.this$0.noteModels = new ArrayList();
                        this.this$0.noteModels.add(this.this$0.noteModel);
                    } else {
                        this.this$0.noteModels.set(0, this.this$0.noteModel);
                    }
                }
                // The event carries the server's copy of the note, not the edited local text.
                EventBus.getDefault().post(new EventChangeNote(response.body().data));
                this.this$0.noteAdapter.notifyDataSetChanged();
                // Counts above 99 are capped, e.g. 120 shows "评论 (99+)" and 7 shows "评论 (7)".
                this.this$0.viewHolder.lookBookHeaderTip.setText(String.format(Locale.CHINA, "评论 (%s)", this.this$0.noteModel.commentCount > 99 ? "99+" : this.this$0.noteModel.commentCount + ""));
                // Switches the note panel to read mode. The edit hint, close and send controls are
                // hidden, and focus is disabled so the text can't be edited. Delete, praise and
                // the comment tip are shown. The inform icon is INVISIBLE, so it keeps its
                // space.
                this.this$0.viewHolder.lookBookNoteEdittip.setVisibility(View.GONE);
                this.this$0.viewHolder.lookBookCloseEdit.setVisibility(View.GONE);
                this.this$0.viewHolder.lookBookEditNote.setFocusable(false);
                this.this$0.viewHolder.lookBookEditNote.setFocusableInTouchMode(false);
                this.this$0.viewHolder.lookBookNoteSend.setVisibility(View.GONE);
                this.this$0.viewHolder.lookBookDelectNote.setVisibility(View.VISIBLE);
                this.this$0.viewHolder.lookBookInformNote.setVisibility(View.INVISIBLE);
                this.this$0.viewHolder.lookBookPraiseNote.setVisibility(View.VISIBLE);
                this.this$0.viewHolder.lookBookHeaderCommenttip.setVisibility(View.VISIBLE);
                this.this$0.stopLoading();
                // Return keeps the failure toast below from also showing.
                return;
            }
            // Reached only for a non-zero code.
            UIUtil.showToast("笔记提交失败！");
            this.this$0.stopLoading();
        }
    }

    public void onError(Response<LslResponse<NoteModel>> response) {
        super.onError(response);
        UIUtil.showToast("笔记提交失败！");
        this.this$0.stopLoading();
    }
}
