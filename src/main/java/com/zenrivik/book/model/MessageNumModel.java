/*
 * Holds five integer counters as public fields, with no behavior.
 */
package com.zenrivik.book.model;

public class MessageNumModel {
    public int comment;
    public int praise;
    public int fans;
    public int system;
    public int qiandao;
}
