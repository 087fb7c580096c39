package com.zenrivik.book.event;

/**
 * EventBus message: the content of the given type (0 tree hole post, 2 note, ...) with this id was deleted.
 */
public class EventDelete {
    private final int type;
    private final int id;

    public EventDelete(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
