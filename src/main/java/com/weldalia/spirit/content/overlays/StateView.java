/*
 * Holds the overlays of one state of a multi-state overlay and switches them as a group.
 * MultiStateOverlayView calls setCurrent to show or hide the state and to block or unblock its
 * overlays. It calls setShown to pass its shown flag to each overlay's lifecycle delegate.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.widget.FrameLayout;

import com.weldalia.spirit.analytics.overlays.OverlayTracker;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.foliomodel.MultiStateOverlay;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.concurrent.ThreadUtils;

import java.util.List;

/**
 * One state of a multi-state overlay: its overlays at their bounds within the multi-state overlay.
 */
public class StateView extends FrameLayout {
    private final MultiStateOverlay.State _state;
    private final OverlayTracker _tracker;
    private final List<IOverlayView> _overlays;

    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore imageProvider, Orientation orientation,
                     OverlayFactory factory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker,
                     SignalFactory signalFactory) {
        super(context);
        _state = state;
        _tracker = tracker;
        // addOverlays adds the state's overlays as children and returns them; the list is kept for
        // setShown and setCurrent.
        _overlays = folioViewUtils.addOverlays(this, state.overlays, factory, article, imageProvider, orientation);
    }

    void setShown(boolean shown) {
        for (IOverlayView overlay : _overlays) {
            overlay.getLifecycleDelegate().setShown(shown);
        }
    }

    /**
     * A state not shown blocks its overlays, so none of them plays there.
     */
    void setCurrent(boolean current) {
        // INVISIBLE hides the state but keeps its layout space.
        setVisibility(current ? VISIBLE : INVISIBLE);
        for (IOverlayView overlay : _overlays) {
            ContentLifecycleDelegate delegate = overlay.getLifecycleDelegate();
            if (current) {
                // This StateView is the blocker object, so this remove lifts exactly the block
                // that its own add set.
                delegate.removeVisibilityBlocker(this);
            } else {
                delegate.addVisibilityBlocker(this);
            }
        }
        // This is tracked on every call that makes the state current, including the first
        // showState from the multi-state overlay's constructor.
        if (current) {
            _tracker.track("state " + _state.id);
        }
    }
}
