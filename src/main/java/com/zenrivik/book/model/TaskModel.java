/*
 * Holds nine boolean flags as public fields; every flag starts false in a new instance until set.
 */
package com.zenrivik.book.model;

public class TaskModel {
    public boolean biji = false;
    public boolean baocun = false;
    public boolean zhishidian = false;
    public boolean wenjuan = false;
    public boolean wenzhang = false;
    public boolean fenxiang = false;
    public boolean saygood = false;
    public boolean qiandao = false;
    public boolean guanggao = false;
}
