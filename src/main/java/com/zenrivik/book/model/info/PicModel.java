package com.zenrivik.book.model.info;

import java.io.Serializable;

/**
 * One picture of a post or comment; imageUrl is the server path (relative to the study host).
 */
public class PicModel implements Serializable {
    public String imageUrl;
}
