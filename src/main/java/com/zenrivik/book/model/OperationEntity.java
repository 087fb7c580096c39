package com.zenrivik.book.model;

/**
 * One hot article of the home page's operation header (parsed with fastjson from the home data):
 * its title and cover picture.
 */
public class OperationEntity {
    private String title;
    private String imgurl;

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
