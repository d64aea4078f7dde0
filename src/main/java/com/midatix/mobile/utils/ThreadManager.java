package com.midatix.mobile.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory for the SDK's pools (ExecutorUtil): named daemon threads, so background work
 * never keeps the process alive.
 */
public class ThreadManager {
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "hyper-pool-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    public static ThreadFactory getThreadFactory() {
        return THREAD_FACTORY;
    }
}
