/*
 * Immutable pair of strings: title and content are fixed by the constructor and only read
 * afterwards through the two getters.
 */
package com.zenrivik.book.Adapter;

/**
 * One tongue twister: its title and text.
 */
public class RaoKoulinItem {

    private final String title;
    private final String content;

    public RaoKoulinItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
