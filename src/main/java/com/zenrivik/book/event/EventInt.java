package com.zenrivik.book.event;

/**
 * EventBus message carrying a code number (e.g. 10: experience or coins changed, refresh).
 */
public class EventInt {
    private final int number;

    public EventInt(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
