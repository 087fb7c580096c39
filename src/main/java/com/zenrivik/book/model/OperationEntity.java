package com.zenrivik.book.model;

/**
 * One hot article of the home page's operation header (parsed with fastjson from the home data):
 * its post id, title and cover picture.
 */
public class OperationEntity {
    private int id;
    private String title;
    private String imgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
