package com.zenrivik.book.model;

import java.io.Serializable;

/**
 * Description: comment model
 */
public class CommentModel implements IJsonModel, Serializable {

    /**
     * id and createTs are longs, unlike the int ids in CommentMsgModel.
     */
    public long id;
    public String content;
    public long createTs;
    public User sender; //the commentator
    public User replyto; //the user replied to
}
