/*
 * A holder class creates the singleton on first getInstance. It hands out new thread pools built
 * on ThreadManager's thread factory, and each call makes a fresh pool that the caller must shut
 * down.
 */
package com.midatix.mobile.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorUtil {

    private ExecutorUtil() {
    }

    public static ExecutorUtil getInstance() {
        return ExecutorHolder.executorUtil;
    }

    public ThreadPoolExecutor newCachedThreadPool() {
        // There are no core threads, an unbounded maximum and a SynchronousQueue, so each task
        // goes to an idle thread or a new one. Idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), ThreadManager.getThreadFactory());
    }

    public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
        return new
                ScheduledThreadPoolExecutor(corePoolSize, ThreadManager.getThreadFactory());
    }

    private static class ExecutorHolder {
        private static ExecutorUtil executorUtil = new ExecutorUtil();
    }

}
