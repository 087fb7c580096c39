package com.zenrivik.book.event;

/**
 * EventBus message: a word list's adapter should be redrawn.
 */
public class EventAdapter {
}
