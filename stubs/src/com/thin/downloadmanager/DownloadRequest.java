// Stand-in for ThinDownloadManager's DownloadRequest (not served on Maven Central): what to download, where to, and who to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    /** Queued requests with a higher priority start first. */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    DownloadStatusListener listener;
    int id;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** File to write; a path or a file: URI. */
    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
