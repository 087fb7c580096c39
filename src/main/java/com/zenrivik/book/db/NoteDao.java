package com.zenrivik.book.db;

import android.content.Context;

import com.zenrivik.book.Litepal.Note;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Saves, reads and deletes the article drafts kept in the LitePal note table (type 0).
 */
public class NoteDao {

    /** The kind of draft this box keeps (Note.type). */
    protected int type = 0;

    /** The context is not needed by LitePal, which was set up by the application. */
    public NoteDao(Context context) {
    }

    /** The drafts of one group, newest first. */
    public List<Note> queryNotesAll(int groupId) {
        return DataSupport.where("groupid = ? and type = ?", String.valueOf(groupId), String.valueOf(type)).order("id desc").find(Note.class);
    }

    /** Saves a draft into this box. */
    public void insertNote(Note note) {
        note.setType(type);
        note.save();
    }

    /** Deletes the draft with this id; returns the number of rows deleted. */
    public int deleteNote(int noteId) {
        return DataSupport.deleteAll(Note.class, "id = ?", String.valueOf(noteId));
    }
}
