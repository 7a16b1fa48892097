package com.weldalia.spirit.utils;

import android.net.Uri;

import com.weldalia.spirit.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaUtils {

    @Inject
    public MediaUtils() {
    }

    /**
     * An absolute url as it is, else the file of that path in the article's folder.
     */
    public static Uri resolve(Article article, String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null ? uri : Uri.withAppendedPath(article.getRootUri(), url);
    }
}
