/*
 * Stacks up to three image layers in thumbnail, high-res, viewport order, skipping nulls; the
 * first layer present shows at once and each later one fades in over it.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.view.View;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.signal.SignalFactory;

/**
 * Stacks the thumbnail, high-res and viewport views (each may be null), fading the later ones in.
 */
public class CrossfadeOverlayView extends BaseOverlayView {
    private static final int DEFAULT_DURATION = 300;

    public CrossfadeOverlayView(Context context, LoadPriority.ContentType priority, ImageOverlayView thumbnailView, ImageOverlayView imageView,
                                ImageOverlayView viewportView, SignalFactory signalFactory, Article article, Overlay overlay, int duration) {
        super(context, article, overlay);
        for (ImageOverlayView layer : new ImageOverlayView[] { thumbnailView, imageView, viewportView }) {
            if (layer != null) {
                View view = layer.getView();
                // Only layers after the first start transparent: with no thumbnail, for example,
                // the high-res view shows opaque and only the viewport fades.
                if (getChildCount() > 0) {
                    view.setAlpha(0f);
                    // A negative duration means the 300 ms default.
                    view.animate().alpha(1f).setDuration(duration < 0 ? DEFAULT_DURATION : duration);
                }
                addView(view);
            }
        }
        _delegate = new ContentLifecycleDelegate(this, priority, signalFactory);
    }
}
