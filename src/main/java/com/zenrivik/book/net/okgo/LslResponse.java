package com.zenrivik.book.net.okgo;

import java.io.Serializable;

/**
 * The server's reply envelope. code 0 means success; otherwise msg says why. data holds the
 * payload, typed by the callback's type argument.
 */
public class LslResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
