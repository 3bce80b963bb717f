/*
 * Shows a page notice full screen in a WebView with JavaScript enabled, inside a FrameLayout.
 * Children are stacked in the order they are added, so the error view covers the page and the
 * close button stays on top of both. showView stores the URL so that the error view's reload
 * button can load it again. A close is reported to the listener set through setEventListener, and
 * nothing happens when none is set.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.util.UiUtils;

/**
 * Page notice: a WebView with the content page, a close button at the top right, and the error
 * view with a reload button when the page fails.
 */
public class EventPageView extends EventPageBaseView {

	private final WebView webView;
	private final WebViewErrorView errorView;
	private String url;

	public EventPageView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error shows the error view over the page; it stays until a reload or
				// the next showView.
				errorView.setVisibility(View.VISIBLE);
			}
		});
		addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		errorView = new WebViewErrorView(context);
		errorView.setVisibility(View.GONE);
		errorView.setReloadOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error view is hidden first so that a successful reload shows the page.
				errorView.setVisibility(View.GONE);
				webView.loadUrl(url);
			}
		});
		addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ImageButton closeButton = new ImageButton(context);
		closeButton.setBackgroundDrawable(new ButtonSelector(context, NoticeImages.IMAGE_POPUP_NEW_CLOSE_BTN,
				NoticeImages.IMAGE_POPUP_NEW_CLOSE_PRESSED_BTN));
		closeButton.setContentDescription("close");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					eventListener.onClickClose();
				}
			}
		});
		// A 40 dp square pinned to the top right corner.
		int size = UiUtils.dp2Px(context, 40);
		addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
	}

	@Override
	public void showView(String url) {
		this.url = url;
		// Hidden first so that an error from an earlier page doesn't stay over the new one.
		errorView.setVisibility(View.GONE);
		webView.loadUrl(url);
	}
}
