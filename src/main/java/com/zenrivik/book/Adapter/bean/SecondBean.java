package com.zenrivik.book.Adapter.bean;

import java.util.List;

/**
 * Second level of a three-level table of contents (MainAdapter): a chapter. With third-level
 * entries it opens into them; without, it is a leaf itself.
 */
public class SecondBean {

    private String title;
    private List<ThirdBean> thirdBeans;
    /**
     * Index of the chapter's content item in the screen's content list (for a leaf).
     */
    private int postion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ThirdBean> getThirdBeans() {
        return thirdBeans;
    }

    public void setThirdBeans(List<ThirdBean> thirdBeans) {
        this.thirdBeans = thirdBeans;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
