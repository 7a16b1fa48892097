package com.weldalia.spirit.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts to the UI thread after delayMs; with removePending, earlier posts of the same runnable
     * are dropped first.
     */
    public void postOnUiThread(Runnable runnable, int delayMs, boolean removePending) {
        if (removePending) {
            _uiHandler.removeCallbacks(runnable);
        }
        _uiHandler.postDelayed(runnable, delayMs);
    }

    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, prefix + "-" + count.incrementAndGet());
            }
        };
    }
}
