package com.zenrivik.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.R;
import com.zenrivik.book.db.AcrobaticsDao;
import com.zenrivik.book.db.NoteDao;
import com.zenrivik.book.utils.StringUtils;

/**
 * The post editor of the acrobatics drafts (AcrobaticsDao), opened on a draft from a draft box:
 * the draft's title, group and content are loaded into the editor, and saving or publishing
 * replaces the draft.
 */
public class PublishAcrobaticsActivity extends PublishActivity {

    private static final String EXTRA_NOTE = "note";
    private static final String EXTRA_FLAG = "flag";

    /**
     * @param flag 1 edits the given draft.
     */
    public static void start(Context context, Note note, int flag) {
        Intent intent = new Intent(context, PublishAcrobaticsActivity.class);
        intent.putExtra(EXTRA_NOTE, note);
        intent.putExtra(EXTRA_FLAG, flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteDao = new AcrobaticsDao(this);
        if (getIntent().getIntExtra(EXTRA_FLAG, 0) != 1) {
            return;
        }
        note = (Note) getIntent().getSerializableExtra(EXTRA_NOTE);
        // An edited draft goes back into the box it came from (LookAcrobaticsDraftActivity also shows the article drafts).
        if (note.getType() == 0) {
            noteDao = new NoteDao(this);
        }
        groupName = note.getGroupName();
        limitsName = note.getKeyName();
        // Setting the title runs the watcher, which keeps it as the title to send.
        ((TextView) findViewById(R.id.et_new_title)).setText(note.getTitle());
        etNewContent.clearAllLayout();
        for (String piece : StringUtils.cutStringByImgTag(note.getContent())) {
            if (piece.contains("<img") && piece.contains("src=")) {
                etNewContent.addImageViewAtIndex(etNewContent.getLastIndex(), StringUtils.getImgSrc(piece));
            } else {
                etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), piece);
            }
        }
        // A text block at the end takes what is typed after the last picture.
        etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
    }
}
