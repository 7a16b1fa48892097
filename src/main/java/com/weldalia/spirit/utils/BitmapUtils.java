package com.weldalia.spirit.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.image.BitmapFactory;
import com.weldalia.spirit.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapUtils {

    @Inject
    public BitmapUtils() {
    }

    /**
     * The image at the path in the article's folder; null when it cannot be read.
     */
    public static Bitmap decode(Article article, String path) {
        return MainApplication.getApplication().getApplicationGraph().get(BitmapFactory.class)
                .decode(Uri.withAppendedPath(article.getRootUri(), path));
    }
}
