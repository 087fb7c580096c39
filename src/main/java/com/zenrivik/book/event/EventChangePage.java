package com.zenrivik.book.event;

/**
 * EventBus message: switch the home screen to the given page (0, 1 or 2).
 */
public class EventChangePage {
    private final int page;

    public EventChangePage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
