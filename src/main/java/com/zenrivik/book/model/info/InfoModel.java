package com.zenrivik.book.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * A community post or article (parsed with fastjson). limits is the coin price to read it (0 free,
 * -1 already unlocked), tag its group, classid the class it was posted for.
 */
public class InfoModel implements Serializable {
    public int mainid;
    public String username;
    public UserModel user;
    public int classid;
    public String title;
    public String content;
    public String tag;
    public int limits;
    public String time;
    public int readnum;
    public int praiseCount;
    public boolean isIPraised;
    public boolean isICollect;
    public int commentCount;
    public List<CommentInfoModel> commentInfo;
    public List<PicModel> picUrls;
}
