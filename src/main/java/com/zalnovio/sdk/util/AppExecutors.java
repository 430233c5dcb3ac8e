/*
 * Creates one process-wide holder on first use, with double-checked locking over the volatile
 * field. Both pools have three threads and are not shut down here.
 */
package com.zalnovio.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared background threads: a small pool for network calls and a scheduler for repeating tasks.
 */
public class AppExecutors {

    private static volatile AppExecutors instance;

    /**
     * Tasks beyond the three running ones wait in the pool's queue.
     */
    private final ExecutorService networkIO = Executors.newFixedThreadPool(3);
    private final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(3);

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) instance = new AppExecutors();
            }
        }
        return instance;
    }

    public ExecutorService networkIO() {
        return networkIO;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutor;
    }
}
