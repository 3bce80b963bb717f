package com.linecorp.lineec.android.app.activity.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.controller.scheme.LecSchemeDispatcher;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;
import com.linecorp.lineec.android.util.LecSchemeUtils;

import java.util.Map;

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
public class RichWebViewActivity extends BaseFragmentActivity {
    private static final WebSavedFile savedFile = new WebSavedFile("rich_web_last_url");

    public WebView webView;
    private View loadingView;
    private View errorView;
    private String url;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, RichWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /** Deletes the page saved by the last visit (called on logout). */
    public static void deleteSavedFile() {
        savedFile.delete();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rich_web_view_activity);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.error_layout);
        errorView.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(Environments.getUserAgent());
        webView.setWebChromeClient(new RichWebChromeClient(this));
        webView.setWebViewClient(new RichWebViewClient(this));
        webView.setOnTouchListener(new RichWebTouchListener(this));
        findViewById(R.id.errorBodyButton).setOnClickListener(new RichWebReloadClickListener(this, url));
        updateActionBar(this);
        showLoadingView(this);
        webView.loadUrl(savedFile.resume(url), getHeader());
    }

    public Map<String, String> getHeader() {
        Map<String, String> headers = ApiRequestHeaderHelper.createDefaultHeaderMap();
        if (LoginFacade.isLogined()) {
            headers.putAll(LoginFacade.getHttpHeaders());
        }
        return headers;
    }

    @Override
    protected void restoreParam(Intent intent) {
        url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = Environments.PROMPT_PAY_WEB_HOME_URL;
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.webview_menu_overflow, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ec_menu_webview_reload && webView != null) {
            showLoadingView(this);
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            savedFile.save(webView.getUrl());
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static void setLoadingVisibility(RichWebViewActivity activity, boolean visible) {
        activity.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showLoadingView(RichWebViewActivity activity) {
        activity.errorView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        setLoadingVisibility(activity, true);
    }

    static void showErrorView(RichWebViewActivity activity) {
        setLoadingVisibility(activity, false);
        activity.webView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    public static void updateActionBar(RichWebViewActivity activity) {
        String title = activity.webView == null ? null : activity.webView.getTitle();
        ActionBarHelper.setTitle(activity, TextUtils.isEmpty(title) ? "   " : title);
    }

    /** Routes app links to the dispatcher, follows web links in place, asks for a login on 401. */
    static class RichWebViewClient extends WebViewClient {
        final RichWebViewActivity activity;

        RichWebViewClient(RichWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (LecSchemeUtils.isLineShopScheme(url)) {
                LecSchemeDispatcher.getInstance().process(activity, url);
                return true;
            }
            activity.webView.post(new RichWebLoadUrlRunnable(activity, url));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setLoadingVisibility(activity, false);
            activity.webView.post(new RichWebMenuRefreshRunnable(activity));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView(activity);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (request.isForMainFrame() && response.getStatusCode() == 401 && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.login_description)
                        .setPositiveButton(R.string.login, new RichWebLoginDialogClickListener(activity))
                        .show();
            }
        }
    }
}
