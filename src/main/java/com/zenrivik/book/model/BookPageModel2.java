/*
 * Holds one node whose child list nests nodes of the same type.
 */
package com.zenrivik.book.model;

import java.util.List;

public class BookPageModel2 {

    public int count;
    public String title;
    public int id;
    public List<BookPageModel2> child;
}
