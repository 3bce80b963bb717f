package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.linecorp.lineec.android.app.activity.CommonWebViewActivity;
import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.util.LecSchemeUtils;

/**
 * CommonWebViewActivity's client: lineshop:// links go to the scheme dispatcher, other links load
 * in place; an activity opened without a title takes the page's title once it has loaded.
 */
public final class PageWebViewClient extends WebViewClient {
    final CommonWebViewActivity activity;

    public PageWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LecSchemeUtils.isLineShopScheme(url)) {
            LecSchemeDispatcher.getInstance().process(this.activity, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (TextUtils.isEmpty(CommonWebViewActivity.getPageTitle(this.activity))) {
            CommonWebViewActivity.updateTitle(this.activity, view.getTitle());
        }
    }
}
