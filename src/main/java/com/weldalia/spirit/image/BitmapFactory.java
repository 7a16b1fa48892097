package com.weldalia.spirit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files, keeping the results in the BitmapPool.
 */
@Singleton
public class BitmapFactory {

    private final Context _context;
    @Inject static BitmapPool _pool;

    @Inject
    public BitmapFactory(Context context) {
        _context = context;
    }

    // Null when the file is missing or not an image.
    public Bitmap decode(Uri uri) {
        final String key = uri.toString();
        Bitmap bitmap = _pool.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream input = _context.getContentResolver().openInputStream(uri)) {
            bitmap = android.graphics.BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
        }
        if (bitmap != null) {
            _pool.put(key, bitmap);
        }
        return bitmap;
    }

    // Drops the pooled bitmaps; recycle them only when no view shows them any more.
    public void releaseResources(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _pool.snapshot()) {
                bitmap.recycle();
            }
        }
        _pool.clear();
    }
}
