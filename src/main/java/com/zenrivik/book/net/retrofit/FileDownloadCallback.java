/*
 * Reports a file download's byte progress against its total, then success or failure.
 */
package com.zenrivik.book.net.retrofit;

public interface FileDownloadCallback {
    void onSuccess();
    void onProgress(long progress, long total);
    void onFailure();
}
