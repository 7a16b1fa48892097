/*
 * Base frame for overlay views: it keeps the article and overlay, returns itself as the content
 * view, and gives subclasses imageFor to build an image child. Subclasses must assign _delegate,
 * since getLifecycleDelegate returns it as it is.
 */
package com.weldalia.spirit.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.utils.BitmapUtils;

/**
 * An overlay view: a frame holding the plain view that shows the overlay's content.
 */
public abstract class BaseOverlayView extends FrameLayout implements IOverlayView {
    protected final Article _article;
    protected final Overlay _overlay;
    protected ContentLifecycleDelegate _delegate;

    protected BaseOverlayView(Context context, Article article, Overlay overlay) {
        super(context);
        _article = article;
        _overlay = overlay;
        setContentDescription(overlay.contentDescriptionForAutomation);
    }

    /**
     * An image view of the asset for the orientation, at its own size; none without an asset.
     */
    protected ImageView imageFor(Asset portrait, Asset landscape, Orientation orientation) {
        // PORTRAIT picks the portrait asset; every other orientation picks the landscape one.
        Asset asset = orientation == Orientation.PORTRAIT ? portrait : landscape;
        ImageView image = new ImageView(getContext());
        // With no asset the ImageView is still returned, just without a bitmap; otherwise decoding
        // runs synchronously on the calling thread.
        if (asset != null) {
            image.setImageBitmap(BitmapUtils.decode(_article, asset.uri));
        }
        return image;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        // Null until the subclass constructor sets _delegate.
        return _delegate;
    }
}
