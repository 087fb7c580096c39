package com.zenrivik.book.Adapter.bean;

import java.util.List;

/**
 * Top level of a three-level table of contents (MainAdapter): a book or part.
 */
public class FirstBean {

    /**
     * The name shown on the row.
     */
    private String name;
    /**
     * Subject label shown beside the name, may be empty.
     */
    private String title;
    private List<SecondBean> firstData;
    /**
     * Index of the entry's first content item in the screen's content list.
     */
    private int postion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SecondBean> getFirstData() {
        return firstData;
    }

    public void setFirstData(List<SecondBean> firstData) {
        this.firstData = firstData;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
