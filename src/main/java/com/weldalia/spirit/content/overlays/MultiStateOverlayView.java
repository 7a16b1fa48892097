/*
 * Builds one StateView per state and shows one of them at a time, the index kept in _current.
 * showState marks every StateView current or not and saves the index to the data store, and the
 * constructor reads that index back. Playing posts a slideshow step on the main thread handler.
 * Each step shows the next state and posts itself again until stop removes it.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;

import com.weldalia.spirit.analytics.overlays.OverlayTracker;
import com.weldalia.spirit.content.overlays.binding.OverlayBindingActionService;
import com.weldalia.spirit.foliomodel.MultiStateOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states; playing, it advances as a slideshow. A tap starts or stops it.
 */
public class MultiStateOverlayView extends PlayableOverlayView {
    private final List<StateView> _states = new ArrayList<StateView>();
    private final IOverlayDataStore _dataStore;
    private final Runnable _slideshowStep;
    private int _current;
    private boolean _playing;

    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore imageProvider, Context context,
                                 Orientation orientation, OverlayFactory factory, ActivityLifecycleService activityLifecycleService,
                                 PlaySlideshowTaskFactory taskFactory, SignalFactory signalFactory, ThreadUtils threadUtils,
                                 OverlayBindingActionService bindingService) {
        super(context, article, overlay);
        _dataStore = imageProvider;
        OverlayTracker tracker = new OverlayTracker(overlay);
        // Each state's view is built by the factory with the shared tracker and added as a child.
        for (MultiStateOverlay.State state : overlay.states) {
            StateView view = factory.createStateView(context, article, state, imageProvider, orientation, tracker);
            _states.add(view);
            addView(view);
        }
        _slideshowStep = taskFactory.create(this, overlay.interval);
        // The override passes shown on to every StateView, so the overlays inside the states
        // follow this overlay's own visibility.
        _delegate = new PlayDelegate(bindingService, overlay.autoStart, overlay.autoStartDelay, STARTER, activityLifecycleService, signalFactory) {
            @Override
            public void setShown(boolean shown) {
                super.setShown(shown);
                for (StateView state : _states) {
                    state.setShown(shown);
                }
            }
        };
        // With no store, or a stored value that is not an Integer, it starts at state 0.
        Object saved = imageProvider == null ? null : imageProvider.get(article, overlay);
        showState(saved instanceof Integer ? (Integer) saved : 0);
    }

    int getCurrentState() {
        return _current;
    }

    /**
     * Shows the state at index, wrapping past the last.
     */
    void showState(int index) {
        if (_states.isEmpty()) {
            return;
        }
        // With 3 states, index 3 shows state 0 and a stored 4 shows state 1.
        _current = index % _states.size();
        for (int i = 0; i < _states.size(); i++) {
            _states.get(i).setCurrent(i == _current);
        }
        // Saving on each change is what lets the constructor restore the state.
        if (_dataStore != null) {
            _dataStore.put(_article, _overlay, _current);
        }
    }

    @Override
    protected void play() {
        _playing = true;
        // Removing first keeps a second play from running two chains; the first step comes one
        // interval after play.
        _ui.removeCallbacks(_slideshowStep);
        _ui.postDelayed(_slideshowStep, ((MultiStateOverlay) _overlay).interval);
    }

    @Override
    protected void stop() {
        _playing = false;
        _ui.removeCallbacks(_slideshowStep);
    }

    @Override
    protected boolean isPlaying() {
        return _playing;
    }

    public static class PlaySlideshowTaskFactory {
        /**
         * One step of the slideshow: the next state, then the step again after the interval.
         */
        Runnable create(final MultiStateOverlayView view, final int interval) {
            return new Runnable() {
                @Override
                public void run() {
                    view.showState(view.getCurrentState() + 1);
                    // It posts this same runnable, which is _slideshowStep, so stop's
                    // removeCallbacks ends the chain.
                    view._ui.postDelayed(this, interval);
                }
            };
        }
    }
}
