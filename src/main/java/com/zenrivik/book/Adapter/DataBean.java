/*
 * Plain data holder for one study entry; its public fields are read directly by the adapters, and
 * it supports Java serialization.
 */
package com.zenrivik.book.Adapter;

import java.io.Serializable;

public class DataBean implements Serializable {

    public String title;
    public String content;
    public String more;
    public int state;
    public int id;
    public boolean isCheck;
    public String kemu;

    /**
     * id stays 0 and isCheck stays false when they are not given, so every entry built with this
     * constructor has id 0.
     */
    public DataBean(String kemu, String title, String content, String more, int state) {
        this.title = title;
        this.content = content;
        this.more = more;
        this.state = state;
        this.kemu = kemu;
    }

    public DataBean(String kemu,String title, String content, String more, int state,int id) {
        this.title = title;
        this.content = content;
        this.more = more;
        this.state = state;
        this.kemu = kemu;
        this.id = id;
    }
    /**
     * check is unboxed on assignment, so passing null throws NullPointerException.
     */
    public DataBean(String kemu, String title, String content, String more, int state,Boolean check){
        this.title = title;
        this.content = content;
        this.more = more;
        this.state = state;
        this.kemu = kemu;
        this.isCheck = check;
    }



    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
