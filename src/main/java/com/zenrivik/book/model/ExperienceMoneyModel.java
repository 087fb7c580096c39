/*
 * Holds one record of an id, tip text, time string and count.
 */
package com.zenrivik.book.model;

public class ExperienceMoneyModel {
    public int id;
    public String tip;
    public String time;
    public int num;
}
