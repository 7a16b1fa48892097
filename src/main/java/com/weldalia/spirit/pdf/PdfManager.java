/*
 * Renders the first page of PDF documents into bitmaps, caching the bitmaps in the shared
 * BitmapPool and the open documents in a map by URI string. Both methods are synchronized, so only
 * one render or close runs at a time. closeAll closes every open document and empties the map, and
 * a later render opens its document again. Bitmaps already in the pool stay there.
 */
package com.weldalia.spirit.pdf;

import android.graphics.Bitmap;
import android.net.Uri;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.image.BitmapPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the PDF documents open while a folio is shown and renders their pages.
 */
@Singleton
public class PdfManager {

    private final BitmapPool _pool;
    private final Map<String, MuPdfLibrary.Document> _documents = new HashMap<String, MuPdfLibrary.Document>();

    @Inject
    public PdfManager(BitmapPool pool) {
        _pool = pool;
    }

    // Null when the document cannot be opened.
    public synchronized Bitmap renderFirstPage(Uri uri, int width, int height) {
        // For a URI u drawn 800 wide and 600 high the key is u + "#800x600", so each size is
        // cached on its own.
        final String key = uri + "#" + width + "x" + height;
        Bitmap bitmap = _pool.get(key);
        if (bitmap == null) {
            try {
                MuPdfLibrary.Document document = _documents.get(uri.toString());
                if (document == null) {
                    document = MuPdfLibrary.open(uri);
                    _documents.put(uri.toString(), document);
                }
                bitmap = document.renderPage(0, width, height);
                _pool.put(key, bitmap);
            } catch (IOException e) {
                // On IOException nothing is pooled and null is returned; a document that opened
                // before the failure stays in the map.
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
        return bitmap;
    }

    public synchronized void closeAll() {
        for (MuPdfLibrary.Document document : _documents.values()) {
            document.close();
        }
        _documents.clear();
    }
}
