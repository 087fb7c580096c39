// Stand-in for ThinDownloadManager's DownloadStatusListener (not served on Maven Central): download callbacks, delivered on the main thread.
package com.thin.downloadmanager;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    /** errorCode is the HTTP status for a refused request, -1 for a network or file error. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
