package com.zenrivik.book.event;

/**
 * EventBus message: the user picked another class (grade) index.
 */
public class EventChangeClass {
    private final int classid;

    public EventChangeClass(int classid) {
        this.classid = classid;
    }

    public int getClassid() {
        return classid;
    }
}
