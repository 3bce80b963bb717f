package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.app.activity.CustomWebviewActivity;
import com.linecorp.lineec.android.app.activity.CustomWebviewActivity$FullscreenableChromeClient;

/**
 * CustomWebviewActivity's chrome client: fullscreen video as its parent does, the load progress in
 * the header progress bar, and the page's title in the action bar when the activity was opened
 * without one.
 */
public final class FullscreenChromeClient extends CustomWebviewActivity$FullscreenableChromeClient {
    final CustomWebviewActivity webviewActivity;

    public FullscreenChromeClient(CustomWebviewActivity webviewActivity, Activity activity,
                                  LinearLayout fullscreenContainer, LinearLayout normalContainer) {
        super(activity, normalContainer, fullscreenContainer);
        this.webviewActivity = webviewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        CustomWebviewActivity.getProgressBar(this.webviewActivity).setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(CustomWebviewActivity.getTitleText(this.webviewActivity))) {
            CustomWebviewActivity.loadUrlFromTitle(this.webviewActivity, title);
        }
    }
}
