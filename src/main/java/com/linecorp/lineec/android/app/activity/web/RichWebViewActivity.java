package com.linecorp.lineec.android.app.activity.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.linecorp.lineec.android.definition.Environments;

import unnamed.RichWebChromeClient;
import unnamed.RichWebLoadUrlRunnable;
import unnamed.RichWebLoginDialogClickListener;
import unnamed.RichWebMenuRefreshRunnable;
import unnamed.RichWebReloadClickListener;
import unnamed.RichWebTouchListener;

/**
 * Web view for the rich pages (PromptPay, contact us, richweb links). The pages get the app's API
 * headers; a page that answers 401 asks for a login. The last page shown is kept in a saved file so
 * the next visit starts there; logging out deletes it.
 */
public class RichWebViewActivity extends BaseWebViewActivity {
    private static final WebSavedFile savedFile = new WebSavedFile("rich_web_last_url");

    public RichWebViewActivity() {
        super(savedFile);
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, RichWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /** Deletes the page saved by the last visit (called on logout). */
    public static void deleteSavedFile() {
        savedFile.delete();
    }

    @Override
    void setUpWebView(WebView webView) {
        webView.setWebChromeClient(new RichWebChromeClient(this));
        webView.setOnTouchListener(new RichWebTouchListener(this));
    }

    @Override
    String defaultUrl() {
        return Environments.PROMPT_PAY_WEB_HOME_URL;
    }

    @Override
    String defaultTitle() {
        return "   ";
    }

    @Override
    View.OnClickListener createReloadClickListener() {
        return new RichWebReloadClickListener(this, url);
    }

    @Override
    Runnable createLoadUrlRunnable(String url) {
        return new RichWebLoadUrlRunnable(this, url);
    }

    @Override
    Runnable createMenuRefreshRunnable() {
        return new RichWebMenuRefreshRunnable(this);
    }

    @Override
    DialogInterface.OnClickListener createLoginDialogClickListener() {
        return new RichWebLoginDialogClickListener(this);
    }

    public static void setLoadingVisibility(RichWebViewActivity activity, boolean visible) {
        activity.setLoadingShown(visible);
    }

    public static void showLoadingView(RichWebViewActivity activity) {
        activity.showLoadingState();
    }

    public static void updateActionBar(RichWebViewActivity activity) {
        activity.updateTitle();
    }
}
