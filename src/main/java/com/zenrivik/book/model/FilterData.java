package com.zenrivik.book.model;

/**
 * The choices of the home page's filter bar. The home page only declares a field of this type;
 * the filter views keep their own state.
 */
public class FilterData {
}
