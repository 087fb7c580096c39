package com.zenrivik.book.event;

/**
 * EventBus message: show (true) or hide the unread-message badge.
 */
public class EventShowMessageDot {
    private final boolean value;

    public EventShowMessageDot(boolean value) {
        this.value = value;
    }

    public boolean isShow() {
        return value;
    }
}
