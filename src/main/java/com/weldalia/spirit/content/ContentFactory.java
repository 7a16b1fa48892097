/*
 * Builds an article view for one orientation: a FrameLayout holding the rendered page in a FIT_XY
 * ImageView sized to the page's dimension, then the article's overlays placed by FolioViewUtils.
 * The overlay views that call returns are remembered per article view, so setArticleShown can
 * later drive their lifecycle delegates. A single overlay data store, shared by every view built
 * here, keeps overlay state by article and overlay id.
 */
package com.weldalia.spirit.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldalia.spirit.content.overlays.IOverlayDataStore;
import com.weldalia.spirit.content.overlays.IOverlayView;
import com.weldalia.spirit.content.overlays.OverlayFactory;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.folioview.controller.FolioViewUtils;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Orientation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds an article's view: its page at the page's size, its overlays over it in page coordinates.
 */
@Singleton
public class ContentFactory {

    @Inject RendererFactory _rendererFactory;
    @Inject OverlayFactory _overlayFactory;
    @Inject FolioViewUtils _folioViewUtils;
    /**
     * Weak keys: an entry disappears once its article view is no longer referenced elsewhere, so
     * this map does not keep built views alive.
     */
    private final Map<View, List<IOverlayView>> _articleOverlays = new WeakHashMap<View, List<IOverlayView>>();
    /**
     * Keyed "<local storage id>/<overlay id>", so overlay state survives rebuilding an article's
     * view for as long as this singleton lives.
     */
    private final Map<String, Object> _overlayData = new HashMap<String, Object>();
    private final IOverlayDataStore _overlayDataStore = new IOverlayDataStore() {
        @Override
        public Object get(Article article, Overlay overlay) {
            return _overlayData.get(article.getLocalStorageId() + "/" + overlay.id);
        }

        @Override
        public void put(Article article, Overlay overlay, Object value) {
            _overlayData.put(article.getLocalStorageId() + "/" + overlay.id, value);
        }
    };

    @Inject
    public ContentFactory() {
    }

    public View createArticleView(Context context, Article article, Orientation orientation) {
        final FrameLayout articleView = new FrameLayout(context);
        final Asset page = article.getPage(orientation);
        // Without a page for this orientation the frame holds only the overlays.
        if (page != null) {
            final ImageView pageView = new ImageView(context);
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Rendering runs synchronously on the calling thread; a null bitmap leaves an empty
            // ImageView.
            final Bitmap bitmap = _rendererFactory.rendererForAsset(article, page).render();
            if (bitmap != null) {
                pageView.setImageBitmap(bitmap);
            }
            pageView.setContentDescription(article.getTitle());
            articleView.addView(pageView, new FrameLayout.LayoutParams(page.dimension.width, page.dimension.height));
        }
        // Added after the page, so FrameLayout draws the overlays on top of it.
        addOverlays(articleView, context, article, orientation);
        return articleView;
    }

    void addOverlays(FrameLayout articleView, Context context, Article article, Orientation orientation) {
        _articleOverlays.put(articleView,
                _folioViewUtils.addOverlays(articleView, article.getOverlays(), _overlayFactory, article, _overlayDataStore, orientation));
    }

    // Shown: each overlay in view and focused; left: unfocused and gone.
    public void setArticleShown(View articleView, boolean shown) {
        // Null for a view not built here or already collected, which makes the call a no-op.
        final List<IOverlayView> overlays = _articleOverlays.get(articleView);
        if (overlays != null) {
            for (IOverlayView overlay : overlays) {
                overlay.getLifecycleDelegate().setShown(shown);
            }
        }
    }
}
