package com.zenrivik.book.threadPool;

/**
 * Hands out the shared pool for ordinary background work (database reads, network fetches).
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy normalThreadPoolProxy;

    public static synchronized ThreadPoolProxy getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            normalThreadPoolProxy = new ThreadPoolProxy(5, 5);
        }
        return normalThreadPoolProxy;
    }
}
