package com.zenrivik.book.event;

/**
 * EventBus message: the acrobatics (article) list should reload.
 */
public class AcrobaticsEvent {
}
