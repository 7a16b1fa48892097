/*
 * Extends the content lifecycle for overlay views in two ways: registration with the binding
 * service and optional auto start. The overlay is registered on in-view, near and far transitions,
 * and unregistered when it exits far. Auto start fires once the overlay is in view, focused and
 * has no visibility blockers, either directly or after a delay through a DelayedStarter run on the
 * executor. A non-null _starter means a start is pending or has happened, and it blocks further
 * auto starts until resetAutoStart clears it on unfocus. Moving near or far, or pausing a
 * FolioActivity, cancels a pending start. Subclasses put their start behaviour in onAutoStart.
 */
package com.weldalia.spirit.content.overlays;

import android.app.Activity;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.content.delegates.IContentLifecycle;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.folioview.FolioActivity;
import com.weldalia.spirit.folioview.controller.WindowLocation;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.signal.Signal;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

/**
 * Manages the lifecycle for IOverlayView objects.
 *
 */
public class OverlayLifecycleDelegate extends ContentLifecycleDelegate {

    /**
     * Null when no lifecycle service was given; in that case no pause handler is registered or
     * removed.
     */
    private final ActivityLifecycleService _activityLifecycleService;

    private OverlayBindingActionService _bindingService;
    private boolean _autoStart;
    private int _autoStartDelay;
    private Executor _executor;

    private DelayedStarter _starter;
    /**
     * Kept as a field so onExitFar removes the same handler instance that was added.
     */
    private final Signal.Handler<Activity> _activityPausedHandler;

    public OverlayLifecycleDelegate(IOverlayView content,
                                    OverlayBindingActionService bindingService,
                                    boolean autoStart,
                                    int autoStartDelay,
                                    Executor executor,
                                    ActivityLifecycleService activityLifecycleService,
                                    SignalFactory signalFactory) {

        super(content, LoadPriority.ContentType.OVERLAY, signalFactory);
        _bindingService = bindingService;
        _autoStart = autoStart;
        _autoStartDelay = autoStartDelay;
        _executor = executor;
        if (activityLifecycleService != null) {
            _activityLifecycleService = activityLifecycleService;
            // Only a paused FolioActivity cancels the pending start; pauses of any other activity
            // are ignored.
            _activityPausedHandler = new Signal.Handler<Activity>() {
                @Override
                public void onDispatch(Activity item) {
                    if(item instanceof FolioActivity) {
                        cancelAutoStart();
                    }
                }
            };
            activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        }
        else {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    /**
     * With no binding service, registering and unregistering do nothing.
     */
    public OverlayLifecycleDelegate(
            IOverlayView content,
            boolean autoStart,
            int autoStartDelay,
            Executor executor,
            ActivityLifecycleService activityLifecycleService,
            SignalFactory signalFactory) {
        this(content, null, autoStart, autoStartDelay, executor, activityLifecycleService, signalFactory);
    }

    /**
     * This form never auto starts and has no executor or pause handling.
     */
    public OverlayLifecycleDelegate(
            IOverlayView content,
            OverlayBindingActionService bindingService,
            SignalFactory signalFactory) {
        this( content, bindingService, false, 0, null, null, signalFactory);
    }

    @Override
    public void onInView() {
        registerWithBindingService();
        super.onInView();

        // Runs after the base call; it proceeds only if the overlay is in view, focused and
        // unblocked at that point.
        autoStart();
    }

    /**
     * Called from DelayedStarter.run, which may be on the executor's thread rather than the
     * caller's.
     */
    public void onAutoStart() {
        // Implemented in subclasses.
    }

    /**
     * Cancels a pending auto start, and blocks a later one until resetAutoStart, so none fires after
     * a manual start. Out of view it only logs an error.
     */
    public void manuallyStart() {
        // Ignore manually start if the overlay is not currently in the view.
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW", _content.getClass().getSimpleName(), _state);
        } else {
            cancelAutoStart();
            // If _starter is still set here, it had already started (cancel returned false), so it
            // is left as is.
            if (_starter == null) {
                // Counts as a fired starter: cancelAutoStart keeps it and autoStart stays blocked.
                _starter = new DelayedStarter(0);
                _starter._hasStarted = true;
            }
        }
    }

    @Override
    public void onNear(int contentPosition, WindowLocation location) {
        registerWithBindingService();
        super.onNear(contentPosition, location);

        // cancelAutoStart clears only a starter that has not fired, so a started overlay stays
        // blocked from restarting.
        cancelAutoStart();
    }

    @Override
    public void onFar(int contentPosition, WindowLocation location) {
        registerWithBindingService();
        super.onFar(contentPosition, location);

        cancelAutoStart();
    }

    @Override
    public void onExitFar() {
        super.onExitFar();

        cancelAutoStart();
        // Unregistering happens only here, while registration happens on several transitions.
        unregisterWithBindingService();
        if(_activityLifecycleService != null) {
            _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        }
    }

    @Override
    public void onFocus() {
        super.onFocus();

        autoStart();
    }

    @Override
    public void onUnfocus() {
        super.onUnfocus();

        // Unlike cancel, this drops even a fired starter, so focusing again in view can auto start
        // anew.
        resetAutoStart();
    }

	@Override
    public boolean removeVisibilityBlocker(Object blocker) {
        boolean removed = super.removeVisibilityBlocker(blocker);
        // Retried even when nothing was removed, because clearing the last blocker may now satisfy
        // canAutoStart.
        autoStart();
        return removed;
    }

    /**
     * Protected so subclasses can tighten the conditions.
     */
    protected boolean canAutoStart() {
        return _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused
                && _visibilityBlockers.isEmpty();
    }

    private void autoStart() {
        if (_autoStart && _starter == null && canAutoStart()) {
			// A delay of 0 or less runs on the executor if there is one, otherwise inline on the
			// caller's thread. A positive delay always goes to _executor, so it must be non-null
			// then; 500, for example, waits up to 500 ms.
			if (_autoStartDelay <= 0) {
				_starter = new DelayedStarter(0);
				if (_executor != null) {
					_executor.execute(_starter);
				} else {
					_starter.run();
				}
			} else {
				_starter = new DelayedStarter(_autoStartDelay);
				_executor.execute(_starter);
			}
        }
    }

    protected void resetAutoStart() {
        if (_starter != null) {
            _starter.cancel();
            _starter = null;
        }
    }

    private void cancelAutoStart() {
        // cancel returns true only if onAutoStart has not run, so only a pending starter is
        // discarded.
        if (_starter != null && _starter.cancel()) {
            _starter = null;
        }
    }

    private class DelayedStarter implements Runnable {
        private boolean _canceled = false;
        private boolean _hasStarted = false;
        private int _delay;


        public DelayedStarter(int delay) {
            _delay = delay;
        }

        /**
         * wait releases the monitor, which lets cancel take it, set _canceled and notifyAll to end
         * the wait early. An interrupt also ends the wait, and the checks below still apply.
         * Blockers are not rechecked after the delay.
         */
        @Override
        public synchronized void run() {
            if (_delay > 0) {
				try {
					wait(_delay);
				} catch (InterruptedException e) {
				}
			}
            if(!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused) {
                _hasStarted = true;
                onAutoStart();
            }
        }

        /**
         * Returns false once started; setting _canceled after that has no effect.
         */
        public synchronized boolean cancel() {
            _canceled = true;
            notifyAll();
            return !_hasStarted;
        }
    }

    private void registerWithBindingService() {
        if (_bindingService != null) {
            // _content must be an IOverlayView; every constructor takes one, so the cast holds.
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.registerOverlay( article, overlay, _content.getView() );
        }
    }

    private void unregisterWithBindingService() {
        if (_bindingService != null) {
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.unregisterOverlay( article, overlay );
        }
    }
}
