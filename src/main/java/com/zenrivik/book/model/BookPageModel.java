/*
 * Holds three string fields of one page entry, with no behavior.
 */
package com.zenrivik.book.model;

public class BookPageModel {

    public String T;
    public String P;
    public String Page;
}
