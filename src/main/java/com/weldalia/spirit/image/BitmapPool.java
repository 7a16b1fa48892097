/*
 * Caches bitmaps by string key in an LruCache whose budget is an eighth of the maximum heap,
 * counted in bytes. sizeOf charges each bitmap its byte count, so a put that passes the budget
 * evicts the least recently used entries.
 */
package com.weldalia.spirit.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decoded and rendered bitmaps by key, up to an eighth of the heap.
 */
@Singleton
public class BitmapPool {

    private final LruCache<String, Bitmap> _bitmaps =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    @Inject
    public BitmapPool() {
    }

    public Bitmap get(String key) {
        return _bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        _bitmaps.put(key, bitmap);
    }

    public Collection<Bitmap> snapshot() {
        return _bitmaps.snapshot().values();
    }

    public void clear() {
        _bitmaps.evictAll();
    }
}
