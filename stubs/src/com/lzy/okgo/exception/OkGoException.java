// Stand-in for OkGo 3's OkGoException (not served on Maven Central): a request failure that is not
// a network error, such as an HTTP error status from the server.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }
}
