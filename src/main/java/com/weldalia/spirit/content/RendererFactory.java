/*
 * Makes Renderers that do their work only when render() is called. PDF assets go to PdfManager's
 * first-page render at a computed size; other assets are decoded by BitmapFactory from their uri,
 * resolved against the article root. releaseResources closes everything PdfManager holds open.
 */
package com.weldalia.spirit.content;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.PdfAsset;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.pdf.PdfManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RendererFactory {

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;
    private final DisplayMetrics _display;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager, Resources resources) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
        // The screen size is read once here and used only for viewport clipping.
        _display = resources.getDisplayMetrics();
    }

    public Renderer rendererForAsset(Article article, Asset asset) {
        if (asset instanceof PdfAsset) {
            // Through this path, PDFs render at full resolution with no screen clipping.
            return rendererForPdfAsset(article, (PdfAsset) asset, true, false);
        }
        final Uri uri = Uri.withAppendedPath(article.getRootUri(), asset.uri);
        return new Renderer() {
            @Override
            public Bitmap render() {
                return _bitmapFactory.decode(uri);
            }
        };
    }

    // Full resolution renders at the asset's size, otherwise at half; a viewport render is
    // clipped to the screen.
    public Renderer rendererForPdfAsset(Article article, PdfAsset asset, final boolean fullResolution, final boolean viewport) {
        final Uri uri = Uri.withAppendedPath(article.getRootUri(), asset.uri);
        final int scale = fullResolution ? 1 : 2;
        // Example: a 1536x2048 asset renders at 768x1024 at half resolution, while as a viewport
        // on a 1080x1920 screen it renders at 1080x1920, since viewport ignores fullResolution.
        // Math.max keeps each side at least 1, so a width of 1 halved to 0 becomes 1.
        final int width = Math.max(1, viewport ? Math.min(asset.dimension.width, _display.widthPixels) : asset.dimension.width / scale);
        final int height = Math.max(1, viewport ? Math.min(asset.dimension.height, _display.heightPixels) : asset.dimension.height / scale);
        return new Renderer() {
            @Override
            public Bitmap render() {
                return _pdfManager.renderFirstPage(uri, width, height);
            }
        };
    }

    public void releaseResources() {
        _pdfManager.closeAll();
    }
}
