/*
 * Shows an overlay's image in a vertical ScrollView, scaled to the frame's width with its height
 * following the image's aspect ratio. A ContentLifecycleDelegate manages the view as overlay
 * content.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.foliomodel.ScrollableFrameOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.signal.SignalFactory;

/**
 * Its image at the frame's width, scrolled vertically.
 */
public class ScrollableFrameOverlayView extends BaseOverlayView {

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation,
                                      SignalFactory signalFactory) {
        super(context, article, overlay);
        ScrollView scroll = new ScrollView(context);
        ImageView image = imageFor(overlay.portraitAsset, overlay.landscapeAsset, orientation);
        // With MATCH_PARENT width and WRAP_CONTENT height this keeps the aspect ratio: a 1000 by
        // 3000 image in a 500 px wide frame is 1500 px tall, and it scrolls.
        image.setAdjustViewBounds(true);
        scroll.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll);
        _delegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
    }
}
