package com.zenrivik.book.Litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A LitePal-stored reading record (type 0 article, 2 note, keyed by the server's mainid). The same
 * shape comes back from the server's collection list, which is parsed through the setters.
 */
public class ReadHistory extends DataSupport implements Serializable {
    /** The row id; for collection-list entries the server's id, which the list pages by. */
    public int id;

    private String imgurl;

    private String title;

    private String content;

    private String tag;

    private String writer;

    private String time;

    private int type;

    private int mainid;

    public ReadHistory() {
    }

    public ReadHistory(String imgurl, String title, String content, String tag, String writer, String time, int type, int mainid) {
        this.imgurl = imgurl;
        this.title = title;
        this.content = content;
        this.tag = tag;
        this.writer = writer;
        this.time = time;
        this.type = type;
        this.mainid = mainid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public ReadHistory setImgurl(String imgurl) {
        this.imgurl = imgurl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ReadHistory setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ReadHistory setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ReadHistory setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getWriter() {
        return writer;
    }

    public ReadHistory setWriter(String writer) {
        this.writer = writer;
        return this;
    }

    public String getTime() {
        return time;
    }

    /** Returns this, so a new object can set the time and updateAll in one line. */
    public ReadHistory setTime(String time) {
        this.time = time;
        return this;
    }

    public int getType() {
        return type;
    }

    public ReadHistory setType(int type) {
        this.type = type;
        return this;
    }

    public int getmainid() {
        return mainid;
    }

    public ReadHistory setMainid(int mainid) {
        this.mainid = mainid;
        return this;
    }
}
