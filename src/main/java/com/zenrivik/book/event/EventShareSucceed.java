package com.zenrivik.book.event;

/**
 * EventBus message: a share finished successfully.
 */
public class EventShareSucceed {
}
