package com.weldalia.spirit.content.overlays;

import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;

/**
 * Keeps an overlay view's state (e.g. its shown state) across rebuilds of its article's view.
 */
public interface IOverlayDataStore {
    Object get(Article article, Overlay overlay);

    void put(Article article, Overlay overlay, Object value);
}
