package com.zenrivik.book.model;

/**
 * One slide of the home page's ad header (parsed with fastjson from the home data): its title,
 * picture, and target (a post id when shorter than 10 characters, otherwise a web address).
 */
public class HeadAdEntity {
    private String title;
    private String imgurl;
    private String target;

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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
