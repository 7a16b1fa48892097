/*
 * Maps each registered overlay, keyed by article id and overlay id, to its view. runBindings
 * handles one event for a button overlay: it opens the link of each matching binding from that
 * view's context. An overlay's bindings do nothing until its view is registered.
 */
package com.weldalia.spirit.content.overlays.binding;

import android.view.View;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.ButtonOverlay;
import com.weldalia.spirit.foliomodel.OnEventOverlayBinding;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Runs the event bindings of the overlays registered while their article is near or shown.
 */
@Singleton
public class OverlayBindingActionService {
    /**
     * A ConcurrentHashMap, so registering, unregistering and lookups may come from different
     * threads; it rejects a null view.
     */
    private final Map<String, View> _registered = new ConcurrentHashMap<String, View>();
    private final Provider<OverlayActionTasks.OpenLinkActionTask> _openLinkTasks;

    @Inject
    public OverlayBindingActionService(Provider<OverlayActionTasks.OpenLinkActionTask> openLinkTasks) {
        _openLinkTasks = openLinkTasks;
    }

    private static String key(Article article, Overlay overlay) {
        // Article "a12" and overlay "btn3" give "a12/btn3", and registering the same pair again
        // replaces the view.
        return article.getId() + "/" + overlay.id;
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
        _registered.put(key(article, overlay), view);
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        _registered.remove(key(article, overlay));
    }

    /**
     * Runs the overlay's bindings of that event, from its registered view's context.
     */
    public void runBindings(Article article, Overlay overlay, OnEventOverlayBinding.Type type) {
        final View view = _registered.get(key(article, overlay));
        if (view == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "Overlay %s is not registered, its %s bindings do not run", overlay.id, type);
            return;
        }
        // Only ButtonOverlay bindings run; each binding of the given type that has an action gets
        // a task from the provider.
        if (overlay instanceof ButtonOverlay) {
            for (OnEventOverlayBinding binding : ((ButtonOverlay) overlay).bindings) {
                if (binding.type == type && binding.action != null) {
                    _openLinkTasks.get().run(binding.action, view.getContext());
                }
            }
        }
    }
}
