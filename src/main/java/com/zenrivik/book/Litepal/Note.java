package com.zenrivik.book.Litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A LitePal-stored draft: title, HTML content, the group (and its key/limits name) it will be
 * posted to, the draft box it belongs to, and when it was written. Serializable so a draft can be passed to its detail screen.
 */
public class Note extends DataSupport implements Serializable {
    private int id;

    private String title;

    private String content;

    private int groupId;

    /** Which draft box keeps it: 0 the article drafts (NoteDao), 1 the acrobatics drafts (AcrobaticsDao). */
    private int type;

    private String groupName;

    private String keyName;

    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
