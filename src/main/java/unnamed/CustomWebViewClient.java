package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.linecorp.lineec.android.app.activity.CustomWebviewActivity;
import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.util.LecSchemeUtils;

/**
 * CustomWebviewActivity's client: lineshop:// links go to the scheme dispatcher, web links load in
 * place, any other scheme (market:, tel:, intent ...) goes to the app that handles it. The header
 * progress bar shows while a page loads; a failed load shows the error view instead of the page.
 */
public final class CustomWebViewClient extends WebViewClient {
    final CustomWebviewActivity activity;

    public CustomWebViewClient(CustomWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LecSchemeUtils.isLineShopScheme(url)) {
            LecSchemeDispatcher.getInstance().process(this.activity, url);
            return true;
        }
        if (LecSchemeUtils.isHttpScheme(url)) {
            return false;
        }
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            CustomWebviewActivity.getLog().warn(e);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        CustomWebviewActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CustomWebviewActivity.getProgressBar(this.activity).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        CustomWebviewActivity.getLog().debug("onReceivedError " + errorCode + " " + failingUrl);
        CustomWebviewActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        CustomWebviewActivity.getErrorView(this.activity).setVisibility(View.VISIBLE);
    }
}
