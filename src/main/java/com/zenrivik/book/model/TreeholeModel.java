/*
 * Holds one post as public fields, marked IJsonModel and Serializable; it nests its author as a
 * UserModel and a list of CommentInfoModel entries, alongside praise, comment and read counts.
 */
package com.zenrivik.book.model;

import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.UserModel;

import java.io.Serializable;
import java.util.List;

public class TreeholeModel implements IJsonModel, Serializable{
    public int mainid;
    public UserModel user;
    public String content;
    public String time;
    public int praiseCount;
    public boolean isIPraised;
    public int commentCount;
    public List<CommentInfoModel> commentInfo;
    public int readnum;
    public int knowledgeid;
    public int state;
    public String username;
    public String tag;
    public int lastid;
    public String agree_and_oppose;
}
