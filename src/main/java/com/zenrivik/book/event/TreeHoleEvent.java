package com.zenrivik.book.event;

import com.zenrivik.book.model.TreeholeModel;

/**
 * EventBus message: tree hole posts changed. With a model, that new post is added on top of the
 * lists; without one, the lists reload.
 */
public class TreeHoleEvent {
    private TreeholeModel treeholeModel;

    public TreeHoleEvent() {
    }

    public TreeHoleEvent(TreeholeModel treeholeModel) {
        this.treeholeModel = treeholeModel;
    }

    public TreeholeModel getTreeholeModel() {
        return treeholeModel;
    }
}
