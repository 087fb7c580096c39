package com.zenrivik.book.event;

/**
 * EventBus message: the junior community list should reload.
 */
public class JuniorCommunityEvent {
}
