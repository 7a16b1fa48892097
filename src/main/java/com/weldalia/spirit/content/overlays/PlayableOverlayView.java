package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An overlay that plays: it auto starts after its delay and stops when unfocused or hidden.
 */
public abstract class PlayableOverlayView extends BaseOverlayView {
    // Waits out auto start delays for views that are given no executor.
    static final Executor STARTER = Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("OverlayStart"));

    protected final Handler _ui = new Handler(Looper.getMainLooper());
    private final Runnable _stop = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    protected PlayableOverlayView(Context context, Article article, Overlay overlay) {
        super(context, article, overlay);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Plays on auto start; stops when unfocused or hidden.
     */
    protected class PlayDelegate extends OverlayLifecycleDelegate {
        protected PlayDelegate(OverlayBindingActionService bindingService, boolean autoStart, int delay, Executor executor,
                               ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
            super(PlayableOverlayView.this, bindingService, autoStart, delay, executor, activityLifecycleService, signalFactory);
        }

        @Override
        public void onAutoStart() {
            FolioViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }

        @Override
        public void onUnfocus() {
            super.onUnfocus();
            FolioViewUtils.runOnUiThread(_stop);
        }

        // A hidden overlay drops a pending auto start too; it is scheduled again when shown.
        @Override
        public void addVisibilityBlocker(Object blocker) {
            super.addVisibilityBlocker(blocker);
            resetAutoStart();
            FolioViewUtils.runOnUiThread(_stop);
        }
    }

    /**
     * A tap stops it when playing, else plays it at once and drops a pending auto start.
     */
    void toggle() {
        if (isPlaying()) {
            stop();
        } else {
            ((OverlayLifecycleDelegate) _delegate).manuallyStart();
            play();
        }
    }

    protected abstract void play();

    protected abstract void stop();

    protected abstract boolean isPlaying();
}
