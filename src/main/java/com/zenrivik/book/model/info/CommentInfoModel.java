package com.zenrivik.book.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post or note (parsed with fastjson). replyid is 0 for a root comment, otherwise
 * the comment answered; replyUser is the user answered.
 */
public class CommentInfoModel implements Serializable {
    public int infoid;
    public String username;
    public UserModel commentUser;
    public UserModel replyUser;
    public int replyid;
    public String content;
    public String time;
    public int praiseCount;
    public boolean isIPraised;
    public List<PicModel> picUrls;
}
