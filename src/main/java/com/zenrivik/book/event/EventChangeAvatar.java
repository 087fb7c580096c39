package com.zenrivik.book.event;

/**
 * EventBus message: the signed-in user's avatar changed.
 */
public class EventChangeAvatar {
}
