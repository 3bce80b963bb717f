/*
 * Shows a remote image inside a WebView. createLauncherIntent packs the image URL and a header map
 * into an Intent, and onCreate reads both back. onCreate then installs a SafeFilterWebViewClient,
 * enables JavaScript and loads the URL with those headers.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.HashMap;

import jp.quatenex.android.common.R;

import unnamed.SafeFilterWebViewClient;

/**
 * WebView 이용 이미지 미리보기
 */
public class SafeFilterWebViewActivity extends Activity {

	String imageSourceUrl;
	public HashMap<String, String> imageHeader;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen_webview_safe_filter);

		Intent intent = getIntent();
		imageSourceUrl = intent.getStringExtra("imageSourceUrl");
		imageHeader = (HashMap<String, String>)intent.getSerializableExtra("imageHeader");

		webView = (WebView)findViewById(R.id.webView);
		webView.setWebViewClient(new SafeFilterWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(imageSourceUrl, imageHeader);
	}

	/**
	 * The extra keys here must match the ones onCreate reads. The header map travels as a
	 * Serializable extra and is cast back to HashMap there.
	 */
	public static Intent createLauncherIntent(Activity activity, final String imageSourceUrl, final HashMap<String, String> imageHeader) {

		Intent intent = new Intent(activity, SafeFilterWebViewActivity.class);
		intent.putExtra("imageSourceUrl", imageSourceUrl);
		intent.putExtra("imageHeader", imageHeader);

    	return intent;
    }

}
