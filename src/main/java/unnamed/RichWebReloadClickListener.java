/*
 * Reload button handler that shows the loading view, then loads the url captured at construction
 * with the activity's headers. Changes to the url later do not affect this listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;

public final class RichWebReloadClickListener implements View.OnClickListener {
    final RichWebViewActivity activity;
    final String url;

    public RichWebReloadClickListener(RichWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void onClick(View view) {
        RichWebViewActivity.showLoadingView(this.activity);
        this.activity.webView.loadUrl(this.url, this.activity.getHeader());
    }
}
