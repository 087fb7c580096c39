package com.zenrivik.book.db;

import android.content.Context;

/**
 * The acrobatics draft box: the LitePal note rows of type 1, saved from PublishAcrobaticsActivity.
 */
public class AcrobaticsDao extends NoteDao {

    public AcrobaticsDao(Context context) {
        super(context);
        type = 1;
    }
}
