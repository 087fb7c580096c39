package com.zenrivik.book.event;

import com.zenrivik.book.model.info.InfoModel;

/**
 * EventBus message: something was published (optionally the new post), so drafts and message
 * lists reload.
 */
public class PublishEvent {
    public InfoModel infoModel;

    public PublishEvent() {
    }

    public PublishEvent(InfoModel infoModel) {
        this.infoModel = infoModel;
    }
}
