package com.zenrivik.book.event;

/**
 * EventBus message: the floating memory card changed; true asks the screens to rebuild.
 */
public class EventFloating {
    private final boolean value;

    public EventFloating(boolean value) {
        this.value = value;
    }

    public boolean getaBoolean() {
        return value;
    }
}
