package com.zenrivik.book.event;

import com.zenrivik.book.model.NoteModel;

/**
 * EventBus message: notes changed. With a model, that new note is added on top of the lists;
 * without one, the lists reload.
 */
public class EventChangeNote {
    private NoteModel noteModel;

    public EventChangeNote() {
    }

    public EventChangeNote(NoteModel noteModel) {
        this.noteModel = noteModel;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }
}
