package com.weldalia.spirit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.model.Article;

import java.io.InputStream;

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
        Uri uri = Uri.withAppendedPath(article.getRootUri(), path);
        try (InputStream in = MainApplication.getAppContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "Cannot read %s: %s", uri, e);
            return null;
        }
    }
}
