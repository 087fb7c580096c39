/*
 * Holds one message of id, username, time and content.
 */
package com.zenrivik.book.model;

public class SystemMsgModel {
    public int id;
    public String username;
    public String time;
    public String content;
}
