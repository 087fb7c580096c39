/*
 * Holds one comment message as public fields, pairing its text with a UserModel and the replyid
 * and mainid integers.
 */
package com.zenrivik.book.model;

import com.zenrivik.book.model.info.UserModel;

public class CommentMsgModel {
    public int id;
    public String comment;
    public String time;
    public UserModel userModel;
    public String content;
    public int replyid;
    public int mainid;
    public int type;
}
