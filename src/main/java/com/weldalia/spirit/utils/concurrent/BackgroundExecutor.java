/*
 * Runs submitted tasks on a fixed pool of three worker threads named by ThreadUtils, so callers
 * can inject it as a plain Executor.
 */
package com.weldalia.spirit.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BackgroundExecutor implements Executor {

    /**
     * With three threads, further tasks wait in the pool's queue; threads are named
     * "BackgroundExecutor-1" to "-3".
     */
    private final ExecutorService _pool = Executors.newFixedThreadPool(3, ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        _pool.execute(command);
    }
}
