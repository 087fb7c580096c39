package com.zenrivik.book.threadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that is built on first use and again after close, so a screen can close it when it
 * goes away and the next screen still gets a working pool.
 */
public class ThreadPoolProxy {
    private final int corePoolSize;
    private final int maximumPoolSize;
    private ExecutorService executor;

    ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.execute(task);
    }

    /** Accepts no new work on this pool; tasks already given still run to the end. */
    public synchronized void close() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
