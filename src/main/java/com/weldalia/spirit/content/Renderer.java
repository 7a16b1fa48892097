package com.weldalia.spirit.content;

import android.graphics.Bitmap;

/**
 * Produces the bitmap of an asset; null when the asset cannot be read.
 */
public interface Renderer {
    Bitmap render();
}
