package com.zenrivik.book.event;

/**
 * EventBus message: show (true) or hide the task badge.
 */
public class EventShowTaskDot {
    private final boolean value;

    public EventShowTaskDot(boolean value) {
        this.value = value;
    }

    public boolean isShow() {
        return value;
    }
}
