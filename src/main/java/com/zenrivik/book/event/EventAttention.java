package com.zenrivik.book.event;

/**
 * EventBus message: the user's follow list changed.
 */
public class EventAttention {
}
