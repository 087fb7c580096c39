/*
 * Holds one note as public fields, marked IJsonModel and Serializable; it nests its author as a
 * UserModel plus lists of CommentInfoModel and PicModel entries, and carries praise, comment, read
 * and collect state.
 */
package com.zenrivik.book.model;

import com.zenrivik.book.model.info.CommentInfoModel;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.model.info.UserModel;

import java.io.Serializable;
import java.util.List;

public class NoteModel implements IJsonModel, Serializable{
    public int noteid;
    public UserModel user;
    public int aid;
    public String kemu;
    public String table;
    public String title;
    public String time;
    public int praiseCount;
    public boolean isIPraised;
    public int commentCount;
    public List<CommentInfoModel> commentInfo;
    public List<PicModel> picUrls;
    public int lastid;
    public int readnum;
    public int type;
    public int knowledgeid;
    public boolean isICollect;
    public String content;
    public int state;
    public String username;
    public int replyId;
}
