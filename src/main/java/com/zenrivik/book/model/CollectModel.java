/*
 * Holds an id, title, table name and type as plain public fields.
 */
package com.zenrivik.book.model;

public class CollectModel {
    public int id;
    public String title;
    public String table;
    public int type;
}
