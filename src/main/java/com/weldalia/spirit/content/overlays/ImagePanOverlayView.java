/*
 * Lets the reader pan an overlay's image both ways inside the overlay's bounds. The image view
 * comes from imageFor, given both assets and the orientation, and sits in a HorizontalScrollView
 * inside a ScrollView. A ContentLifecycleDelegate manages the view as overlay content.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.foliomodel.ImagePanOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;

/**
 * Its image at full size, panned in both directions within the bounds.
 */
public class ImagePanOverlayView extends BaseOverlayView {

    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context, article, overlay);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(imageFor(overlay.portraitAsset, overlay.landscapeAsset, orientation));
        // The vertical view wraps the horizontal one because each Android scroll view scrolls
        // along one axis only.
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical);
        _delegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
    }
}
