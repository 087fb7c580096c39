/*
 * Receives one API call's outcome: parsed data, a server error code with its message, or a
 * failure.
 */
package com.zenrivik.book.net.retrofit;

public interface ApiCallback<T> {
    void onSuccess(T data);
    void onError(int retCode, String msg);
    void onFailure();
}
