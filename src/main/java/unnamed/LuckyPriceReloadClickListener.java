/*
 * Reload button handler that shows the loading view, then reloads the activity's current url with
 * the activity's headers. webView must be non-null when the button is clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;

public final class LuckyPriceReloadClickListener implements View.OnClickListener {
    final LuckyPriceActivity activity;

    public LuckyPriceReloadClickListener(LuckyPriceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        LuckyPriceActivity.showLoading(this.activity);
        this.activity.webView.loadUrl(this.activity.url, this.activity.getHeader());
    }
}
