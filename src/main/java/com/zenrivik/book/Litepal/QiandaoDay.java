/*
 * Stores one sign-in day for LitePal through DataSupport as a date string, a sign-in status and a
 * text content, with plain getters and setters.
 */
package com.zenrivik.book.Litepal;

import org.litepal.crud.DataSupport;

public class QiandaoDay extends DataSupport{
    String date;
    // 签到状态
    Boolean zhuangtai;
    String content;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(Boolean zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
