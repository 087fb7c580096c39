package com.zenrivik.book.db;

import android.content.Context;

import com.zenrivik.book.Litepal.Note;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Reads and deletes the drafts kept in the LitePal note table.
 */
public class NoteDao {

    /** The context is not needed by LitePal, which was set up by the application. */
    public NoteDao(Context context) {
    }

    /** The drafts of one group, newest first. */
    public List<Note> queryNotesAll(int groupId) {
        return DataSupport.where("groupid = ?", String.valueOf(groupId)).order("id desc").find(Note.class);
    }

    /** Deletes the draft with this id; returns the number of rows deleted. */
    public int deleteNote(int noteId) {
        return DataSupport.deleteAll(Note.class, "id = ?", String.valueOf(noteId));
    }
}
