/*
 * Holds one post by a User with its time, content, praise and comment counts.
 */
package com.zenrivik.book.model;

public class HomeworkModel {
    public User user;
    public long id;
    public int tag;
    public long time;
    public String content;
    public int praiseCount;
    public boolean isIPraised;
    public int commentCount;

}
