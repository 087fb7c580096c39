/*
 * Holds one topic with its image URL list, User author, timestamp and praise and comment state.
 */
package com.zenrivik.book.model;

import java.io.Serializable;
import java.util.List;

public class Topic implements IJsonModel, Serializable {

    public long id;
    public String content;
    public List<String> imgUrls;
    public User author;
    public long createTs;
    public int praiseCount;
    public boolean isIPraised;
    public int commentCount;
}
