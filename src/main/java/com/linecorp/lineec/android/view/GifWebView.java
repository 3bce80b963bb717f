/*
 * A WebView set up with no scroll bars, a 100% initial scale and a preference for cached
 * responses. clear stops any load, drops history, cache and form data, loads about:blank and hides
 * the view, so it must be made visible again before it is reused.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GifWebView extends WebView{
    public static final String BLANK_URL = "about:blank";

    public GifWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GifWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifWebView(Context context) {
        super(context);
        init();
    }

    public void init() {
        WebSettings settings = this.getSettings();
        settings.setDatabaseEnabled(true);
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setInitialScale(100);
        setScrollBarSize(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public void clear() {
        stopLoading();
        clearHistory();

        // true also deletes the disk cache files, not only the in-memory cache.
        clearCache(true);
        clearFormData();

        loadUrl(BLANK_URL);
        setVisibility(View.GONE);
    }

}
