/*
 * Lifecycle content that also reports the article and overlay it shows.
 */
package com.weldalia.spirit.content.overlays;

import com.weldalia.spirit.content.delegates.IContentLifecycle;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;

public interface IOverlayView extends IContentLifecycle {
    Article getArticle();

    Overlay getData();
}
