package com.zenrivik.book.event;

/**
 * EventBus message: login or a user-info sync finished; true when it succeeded.
 */
public class EventLoginSucessful {
    private final boolean value;

    public EventLoginSucessful(boolean value) {
        this.value = value;
    }

    public boolean getLoginSucessful() {
        return value;
    }
}
