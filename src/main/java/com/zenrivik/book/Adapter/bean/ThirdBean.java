package com.zenrivik.book.Adapter.bean;

/**
 * Third level of a three-level table of contents (MainAdapter): a section, always a leaf.
 */
public class ThirdBean {

    private String title;
    /**
     * Index of the section's content item in the screen's content list.
     */
    private int postion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
