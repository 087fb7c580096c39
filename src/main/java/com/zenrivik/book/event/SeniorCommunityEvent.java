package com.zenrivik.book.event;

/**
 * EventBus message: the senior community list should reload.
 */
public class SeniorCommunityEvent {
}
