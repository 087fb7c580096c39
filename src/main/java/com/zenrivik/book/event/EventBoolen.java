package com.zenrivik.book.event;

/**
 * EventBus message: study data changed (true), so lists and counts are refreshed.
 */
public class EventBoolen {
    private final boolean value;

    public EventBoolen(boolean value) {
        this.value = value;
    }

    public boolean getaBoolean() {
        return value;
    }
}
