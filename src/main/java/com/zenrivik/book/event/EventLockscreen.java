package com.zenrivik.book.event;

/**
 * EventBus message: the lock-screen card list changed; true asks the lock screen to reload.
 */
public class EventLockscreen {
    private final boolean value;

    public EventLockscreen(boolean value) {
        this.value = value;
    }

    public boolean getaBoolean() {
        return value;
    }
}
