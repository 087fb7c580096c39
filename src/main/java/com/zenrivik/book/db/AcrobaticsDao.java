package com.zenrivik.book.db;

import android.content.Context;

/**
 * The article (acrobatics) draft box; its drafts are the same LitePal note rows NoteDao reads.
 */
public class AcrobaticsDao extends NoteDao {

    public AcrobaticsDao(Context context) {
        super(context);
    }
}
