/*
 * Wraps one string field, marked IJsonModel and Serializable, with no behavior.
 */
package com.zenrivik.book.model;

import java.io.Serializable;

public class ClassTableModel implements IJsonModel, Serializable {
    public String classtable;
}
