/*
 * Records a content's lifecycle state (starting at EXITED), its focus flag and the objects
 * currently hiding it. Here the on* methods only store state; subclasses override them to act. The
 * fields are volatile and the blocker set is concurrent, so other threads read current values.
 */
package com.weldalia.spirit.content.delegates;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.folioview.controller.WindowLocation;
import com.weldalia.spirit.signal.SignalFactory;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks a content's lifecycle state, focus and what hides it; subclasses act on the changes.
 */
public class ContentLifecycleDelegate {
    protected final IContentLifecycle _content;
    // Read by auto start threads.
    protected volatile IContentLifecycle.LifecycleState _state = IContentLifecycle.LifecycleState.EXITED;
    protected volatile boolean _isFocused;
    /**
     * Adding the same blocker twice keeps one entry; removeVisibilityBlocker reports whether it
     * was present.
     */
    protected final Set<Object> _visibilityBlockers = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    public ContentLifecycleDelegate(IContentLifecycle content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        _content = content;
    }

    public void onInView() {
        _state = IContentLifecycle.LifecycleState.IN_VIEW;
    }

    public void onNear(int contentPosition, WindowLocation location) {
        _state = IContentLifecycle.LifecycleState.NEAR;
    }

    public void onFar(int contentPosition, WindowLocation location) {
        _state = IContentLifecycle.LifecycleState.FAR;
    }

    public void onExitFar() {
        _state = IContentLifecycle.LifecycleState.EXITED;
    }

    public void onFocus() {
        _isFocused = true;
    }

    public void onUnfocus() {
        _isFocused = false;
    }

    public void addVisibilityBlocker(Object blocker) {
        _visibilityBlockers.add(blocker);
    }

    public boolean removeVisibilityBlocker(Object blocker) {
        return _visibilityBlockers.remove(blocker);
    }

    /**
     * Shown: in view, then focused. Left: unfocused, then gone.
     */
    public void setShown(boolean shown) {
        // Order matters to overriding subclasses: focus comes only after IN_VIEW and is dropped
        // before EXITED, so through this path focused content is never EXITED.
        if (shown) {
            onInView();
            onFocus();
        } else {
            onUnfocus();
            onExitFar();
        }
    }
}
