/*
 * Holds an isInsert flag and a praiseCount, marked IJsonModel and Serializable.
 */
package com.zenrivik.book.model;

import java.io.Serializable;

public class PraiseModel implements IJsonModel, Serializable{
    public boolean isInsert;
    public int praiseCount;
}
