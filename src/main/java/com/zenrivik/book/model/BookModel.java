/*
 * Describes one book as public fields; extending LitePal's DataSupport lets instances be stored in
 * the local database, and being Serializable lets a whole instance be passed along, such as in an
 * Intent extra.
 */
package com.zenrivik.book.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BookModel extends DataSupport implements Serializable {

    public int bookid;
    public String bookname;
    public String author;
    public String bookimg;
    public String brief;
    public String subject;
    public int type;
    public int zipversion;
    public int pirce;
    public int filesize;
    public String version;
    public String tag;
    public String username;
    public String updatetime;
    public String loaduri;

    public int progressMax;
    public int progressNum;

    public String downloadurl;

}
