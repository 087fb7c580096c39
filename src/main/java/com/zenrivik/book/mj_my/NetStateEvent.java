/*
 * Declares NetStateEvent, an empty class with no fields or methods.
 */
package com.zenrivik.book.mj_my;

public class  NetStateEvent{
}
