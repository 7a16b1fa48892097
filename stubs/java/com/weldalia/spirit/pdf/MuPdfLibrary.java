// Stand-in for a native PDF rendering library, which is not rebuilt here: it opens any readable
// file and draws every page as a plain solid page of the requested size. No PDF content is read.
package com.weldalia.spirit.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class MuPdfLibrary {

    @Inject static Context _context;

    public static Document open(Uri uri) throws IOException {
        try (InputStream input = _context.getContentResolver().openInputStream(uri)) {
            return new Document();
        }
    }

    public static class Document {
        public Bitmap renderPage(int page, int width, int height) {
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            return bitmap;
        }

        public void close() {
            // nothing is held open
        }
    }
}
