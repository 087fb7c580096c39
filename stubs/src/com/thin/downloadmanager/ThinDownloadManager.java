// Stand-in for ThinDownloadManager (not served on Maven Central): downloads files with OkHttp on a small thread pool, reporting on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {
    /** query() result for a request that is queued or downloading. */
    private static final int STATUS_RUNNING = 4;
    /** query() result for an id that is not queued or running (never added, finished or failed). */
    private static final int STATUS_NOT_FOUND = 32;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> active = Collections.synchronizedSet(new HashSet<Integer>());
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    /** Queues the request and returns its id. */
    public int add(DownloadRequest request) {
        request.id = NEXT_ID.getAndIncrement();
        active.add(request.id);
        executor.execute(new Task(request));
        return request.id;
    }

    public int query(int downloadId) {
        return active.contains(downloadId) ? STATUS_RUNNING : STATUS_NOT_FOUND;
    }

    private class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private int lastProgress = -1;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            return other.request.priority.ordinal() - request.priority.ordinal();
        }

        @Override
        public void run() {
            Request httpRequest = new Request.Builder().url(request.uri.toString()).build();
            try (Response response = client.newCall(httpRequest).execute()) {
                if (!response.isSuccessful()) {
                    fail(response.code(), "HTTP " + response.code() + " " + response.message());
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                File file = new File(request.destinationUri.getPath());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        progress(total, done);
                    }
                }
                finish();
            } catch (IOException | RuntimeException e) {
                // Any exception ends the download here at once with code -1 and leaves the partly
                // written file in place, while the library's request first retries timeouts under
                // its retry policy and by default deletes the destination file on failure.
                fail(-1, String.valueOf(e.getMessage()));
            }
        }

        /** Reports only when the whole percentage changes, so the main thread is not flooded. */
        private void progress(final long total, final long done) {
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            if (percent == lastProgress) {
                return;
            }
            lastProgress = percent;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener != null) {
                        request.listener.onProgress(request.id, total, done, percent);
                    }
                }
            });
        }

        private void finish() {
            active.remove(request.id);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener != null) {
                        request.listener.onDownloadComplete(request.id);
                    }
                }
            });
        }

        private void fail(final int code, final String message) {
            active.remove(request.id);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener != null) {
                        request.listener.onDownloadFailed(request.id, code, message);
                    }
                }
            });
        }
    }
}
