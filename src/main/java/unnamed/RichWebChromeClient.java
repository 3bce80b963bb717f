/*
 * Progress callback for the rich web view that shows the loading indicator while the reported
 * progress is below 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;

public final class RichWebChromeClient extends WebChromeClient {
    final RichWebViewActivity activity;

    public RichWebChromeClient(RichWebViewActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 this class does nothing, so it never hides the indicator itself.
        if (newProgress < 100) {
            RichWebViewActivity.setLoadingVisibility(this.activity, true);
        }
    }
}
