package com.zenrivik.book.Litepal;

import org.litepal.crud.DataSupport;

/**
 * A LitePal-stored study record: one knowledge point (name and its content) of a subject, whether
 * it is remembered, the day it was studied and where it was added (type 0 status bar, 1 floating
 * window, 2 lock screen). Some screens read the studydata table by column position, so the field
 * order here is the column order: id, date, kemu, name, neirong, remember, type.
 */
public class StudyData extends DataSupport {
    private String date;

    private String kemu;

    private String name;

    private String neirong;

    private boolean remember;

    private int type;

    public StudyData() {
    }

    public StudyData(String date, int type, String name, String neirong, String kemu, boolean remember) {
        this.date = date;
        this.type = type;
        this.name = name;
        this.neirong = neirong;
        this.kemu = kemu;
        this.remember = remember;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public boolean getRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public void setType(int type) {
        this.type = type;
    }
}
