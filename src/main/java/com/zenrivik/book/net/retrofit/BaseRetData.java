/*
 * Envelope for API responses: a status code where 200 means success, a message and a payload.
 */
package com.zenrivik.book.net.retrofit;

public class BaseRetData<T> {
    public static final int RET_OK = 200;
    public int retCode;
    public String msg;
    public T data;
}
