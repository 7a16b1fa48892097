/*
 * Loads an overlay's url, resolved against its article, into a WebView with JavaScript and file
 * access enabled. A ContentLifecycleDelegate manages the view as overlay content.
 */
package com.weldalia.spirit.content.overlays.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldalia.spirit.content.LoadPriority;
import com.weldalia.spirit.content.delegates.ContentLifecycleDelegate;
import com.weldalia.spirit.content.overlays.BaseOverlayView;
import com.weldalia.spirit.content.overlays.IOverlayDataStore;
import com.weldalia.spirit.foliomodel.WebviewOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.signal.SignalFactory;
import com.weldalia.spirit.utils.ActivityLifecycleService;
import com.weldalia.spirit.utils.MediaUtils;

/**
 * Its page in a WebView; links followed inside it.
 */
public class WebOverlayView extends BaseOverlayView {

    public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore imageProvider,
                          ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context, article, overlay);
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        // A plain WebViewClient makes links followed in the page load in this WebView instead of
        // another app.
        web.setWebViewClient(new WebViewClient());
        // The overlay's url may be absolute or relative to the article's folder, so it is resolved
        // against the article before loading.
        web.loadUrl(MediaUtils.resolve(article, overlay.url).toString());
        addView(web);
        _delegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
    }
}
