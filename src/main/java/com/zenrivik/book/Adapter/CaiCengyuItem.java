package com.zenrivik.book.Adapter;

/**
 * One idiom in the idiom games' lists.
 */
public class CaiCengyuItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
