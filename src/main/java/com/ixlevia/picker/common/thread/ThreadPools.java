package com.ixlevia.picker.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background executors. The long pool is shared for the whole process and never stopped. The
 * short and single pools hand out a new one-thread executor on every call; the caller owns it and
 * calls stop() when done. stop() lets tasks already submitted finish.
 */
public class ThreadPools {

    private static volatile ExecutorService longPool;

    /**
     * Shared pool for work that may block (network, database, files). Threads are created on
     * demand and end after 60 s idle.
     */
    public static ExecutorService getLongPool() {
        if (longPool == null) {
            synchronized (ThreadPools.class) {
                if (longPool == null) {
                    longPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory("long-pool"));
                }
            }
        }
        return longPool;
    }

    /**
     * A new one-thread executor for a short job; its thread ends after 5 s idle.
     */
    public static SinglePoolExecutor getShortPool() {
        return new SinglePoolExecutor("short-pool", 5L);
    }

    /**
     * A new one-thread executor that runs its tasks in submission order until stopped.
     */
    public static SinglePoolExecutor getSinglePool() {
        return new SinglePoolExecutor("single-pool", 0L);
    }

    /**
     * One worker thread with an unbounded queue, so tasks run one at a time in order.
     */
    public static class SinglePoolExecutor {

        private final ThreadPoolExecutor executor;

        /**
         * keepAliveSeconds 0 keeps the thread until stop().
         */
        SinglePoolExecutor(String name, long keepAliveSeconds) {
            executor = new ThreadPoolExecutor(1, 1, keepAliveSeconds,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name));
            if (keepAliveSeconds > 0) {
                executor.allowCoreThreadTimeOut(true);
            }
        }

        /**
         * Throws RejectedExecutionException after stop().
         */
        public void execute(Runnable task) {
            executor.execute(task);
        }

        /**
         * Accepts no new tasks; queued and running ones still complete. Safe to call from a task
         * of this executor.
         */
        public void stop() {
            executor.shutdown();
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();
        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
