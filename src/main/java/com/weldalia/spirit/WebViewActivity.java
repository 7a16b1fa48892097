/*
 * Loads the URL from the EXTRA_URL intent extra into a full-screen WebView with JavaScript
 * enabled.
 */
package com.weldalia.spirit;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldalia.spirit.utils.DpsActivity;

/**
 * Shows the page of the Intent's url, links followed inside it.
 */
public class WebViewActivity extends DpsActivity {
    public static final String EXTRA_URL = "url";

    public WebViewActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
