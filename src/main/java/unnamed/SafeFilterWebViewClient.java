/*
 * Keeps page navigation inside the web view and adds the activity's image headers to each loaded
 * url.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.quatenex.gallery.android.activity.SafeFilterWebViewActivity;

/**
 * 웹뷰.
 *
 */
public final class SafeFilterWebViewClient extends WebViewClient {
	final SafeFilterWebViewActivity activity;

	public SafeFilterWebViewClient(final SafeFilterWebViewActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Each link is loaded again with activity.imageHeader as extra request headers. Returning
		// true tells the WebView that the app handled the load, so it does not load the url a
		// second time without those headers.
		view.loadUrl(url, activity.imageHeader);
		return true;
	}
}
