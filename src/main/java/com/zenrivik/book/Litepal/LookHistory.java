/*
 * Holds one viewing-history record that LitePal can store through DataSupport and that can travel
 * as a Serializable. Each constructor but the empty one stamps time with the current date string
 * from GetDateUtil when it runs; the no-argument one leaves time null until set. The overloads
 * differ only in how many int arguments follow the four leading strings, so that count decides
 * which fields get set. Most setters return this for chaining, but those for moreId, symbolId,
 * aloud and antonym return nothing.
 */
package com.zenrivik.book.Litepal;

import com.zenrivik.book.utils.GetDateUtil;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LookHistory extends DataSupport implements Serializable {
    // 考试类型
    private String kemu;

    private String name;

    // 试卷内容
    private String content;

    private String sql;

    // 位置
    private int postion = -1;

    private int nameId;

    private int contentId;

    private int moreId;

    private int symbolId;

    private int aloud;

    private int antonym;

    private String resName;
    private int resId;

    private String time;

    public LookHistory() {

    }

    /**
     * With seven ints the order is postion, nameId, contentId, aloud, antonym, moreId, resId;
     * symbolId stays 0.
     */
    public LookHistory(String kemu, String name, String content, String sql, int postion, int nameId, int contentId, int aloud, int antonym, int moreId, int resId, String resName) {
        this.kemu = kemu;
        this.name = name;
        this.content = content;
        this.sql = sql;
        this.postion = postion;
        this.nameId = nameId;
        this.contentId = contentId;

        this.aloud = aloud;
        this.antonym = antonym;

        this.moreId = moreId;
        this.resId = resId;
        this.resName = resName;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    /**
     * Sets only name, content, postion and time; kemu, sql and resName stay null and every id
     * stays 0.
     */
    public LookHistory(String name, String content, int postion) {
        this.name = name;
        this.content = content;
        this.postion = postion;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    /**
     * With five ints the order is postion, nameId, contentId, moreId, resId; aloud, antonym and
     * symbolId stay 0.
     */
    public LookHistory(String kemu, String name, String content, String sql, int postion, int nameId, int contentId, int moreId, int resId, String resName) {
        this.kemu = kemu;
        this.name = name;
        this.content = content;
        this.sql = sql;
        this.postion = postion;
        this.nameId = nameId;
        this.contentId = contentId;
        this.moreId = moreId;
        this.resId = resId;
        this.resName = resName;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    /**
     * With six ints the order is postion, nameId, contentId, moreId, symbolId, resId; aloud and
     * antonym stay 0. Passing six ints where seven were meant still compiles and lands here, so
     * the values fill other fields: the sixth int becomes symbolId here.
     */
    public LookHistory(String kemu, String name, String content, String sql, int postion, int nameId, int contentId, int moreId,int symbolId, int resId, String resName) {
        this.kemu = kemu;
        this.name = name;
        this.content = content;
        this.sql = sql;
        this.postion = postion;
        this.nameId = nameId;
        this.contentId = contentId;

        this.moreId =moreId;
        this.symbolId = symbolId;

        this.resId = resId;
        this.resName = resName;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    /**
     * With eight ints the order is postion, nameId, contentId, aloud, antonym, moreId, symbolId,
     * resId, which sets every field.
     */
    public LookHistory(String kemu, String name, String content, String sql, int postion, int nameId, int contentId, int aloud, int antonym, int moreId, int symbolId, int resId, String resName) {
        this.kemu = kemu;
        this.name = name;
        this.symbolId = symbolId;
        this.content = content;
        this.sql = sql;
        this.postion = postion;
        this.nameId = nameId;
        this.contentId = contentId;

        this.aloud = aloud;
        this.antonym = antonym;
        this.moreId =moreId;

        this.resId = resId;
        this.resName = resName;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    /**
     * With four ints the order is postion, nameId, contentId, resId; moreId, symbolId, aloud and
     * antonym stay 0.
     */
    public LookHistory(String kemu, String name, String content, String sql, int postion, int nameId, int contentId, int resId, String resName) {
        this.kemu = kemu;
        this.name = name;
        this.content = content;
        this.sql = sql;
        this.postion = postion;
        this.nameId = nameId;
        this.contentId = contentId;
        this.resId = resId;
        this.resName = resName;
        this.time = GetDateUtil.gettodayAllDateFormat();
    }

    public String getKemu() {
        return kemu;
    }

    public LookHistory
    setKemu(String kemu) {
        this.kemu = kemu;
        return this;
    }

    public String getName() {
        return name;
    }

    public LookHistory setName(String name) {
        this.name = name;
        return this;
    }

    public String getContent() {
        return content;
    }

    public LookHistory setContent(String content) {
        this.content = content;
        return this;
    }

    public String getSql() {
        return sql;
    }

    public LookHistory setSql(String sql) {
        this.sql = sql;
        return this;
    }

    public int getPostion() {
        return postion;
    }

    public LookHistory setPostion(int postion) {
        this.postion = postion;
        return this;
    }

    public int getNameId() {
        return nameId;
    }

    public LookHistory setNameId(int nameId) {
        this.nameId = nameId;
        return this;
    }

    public int getContentId() {
        return contentId;
    }

    public LookHistory setContentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public int getMoreId() {
        return moreId;
    }

    /**
     * Returns void, unlike the chaining setters, so it cannot sit inside a setter chain.
     */
    public void setMoreId(int moreId) {
        this.moreId = moreId;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(int symbolId) {
        this.symbolId = symbolId;
    }

    public int getAloud() {
        return aloud;
    }

    public void setAloud(int aloud) {
        this.aloud = aloud;
    }

    public int getAntonym() {
        return antonym;
    }

    public void setAntonym(int antonym) {
        this.antonym = antonym;
    }

    public int getResId() {
        return resId;
    }

    public LookHistory setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getTime() {
        return time;
    }

    public LookHistory setTime(String time) {
        this.time = time;
        return this;
    }

    public String getResName() {
        return resName;
    }

    public LookHistory setResName(String resName) {
        this.resName = resName;
        return this;
    }

    /**
     * Lists every field except time.
     */
    @Override
    public String toString() {
        return "LookHistory{" +
                "kemu='" + kemu + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", sql='" + sql + '\'' +
                ", postion=" + postion +
                ", nameId=" + nameId +
                ", contentId=" + contentId +
                ", aloud=" + aloud +
                ", antonym=" + antonym +
                ", moreId=" + moreId +
                ", symbolId=" + symbolId +
                ", resId=" + resId +
                ", resName='" + resName + '\'' +
                '}';
    }
}
