/*
 * Loads one page in a WebView with JavaScript and DOM storage on and the app's user agent, and
 * shows a loading view or an error view around it. onCreate installs PageClient, lets the subclass
 * add its own clients in setUpWebView, and only then loads the start page, so every hook is in
 * place for the first load. The start page is url, read from the intent in restoreParam, unless
 * the saved file holds a later page under it; onDestroy writes the current page back. PageClient
 * handles every link by posting a subclass runnable onto the web view, and it toggles the views
 * through setLoadingShown and showErrorState.
 */
package com.linecorp.lineec.android.app.activity.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

/**
 * What the rich-page and Lucky Price web views share: the page loads with the app's API headers,
 * starting from the last page kept in the saved file; a loading and an error view; the reload and
 * open-in-browser menu (the page shown);
 * back through the page history; a login prompt when a page answers 401. Subclasses name the page
 * and title to use when there is none and hand in their listeners and runnables.
 */
public abstract class BaseWebViewActivity extends BaseFragmentActivity {
    /**
     * Supplied by the subclass as its own static instance, so every visit of one subclass shares
     * the file; it is read once in onCreate and written once in onDestroy.
     */
    private final WebSavedFile savedFile;

    /**
     * Null after onDestroy; the menu, key and title code check for null before using it.
     */
    public WebView webView;
    /**
     * Set in restoreParam before onCreate's load uses it; never null or empty after that, since an
     * empty extra falls back to defaultUrl().
     */
    public String url;
    private View loadingView;
    private View errorView;

    BaseWebViewActivity(WebSavedFile savedFile) {
        this.savedFile = savedFile;
    }

    /** The page opened when the intent names none. */
    abstract String defaultUrl();

    /** The action bar title while the page has none. */
    abstract String defaultTitle();

    abstract View.OnClickListener createReloadClickListener();

    /**
     * PageClient calls this for every link that is not an app scheme; the runnable is posted, so
     * the load runs after shouldOverrideUrlLoading has returned.
     */
    abstract Runnable createLoadUrlRunnable(String url);

    abstract Runnable createMenuRefreshRunnable();

    abstract DialogInterface.OnClickListener createLoginDialogClickListener();

    /** Adds a subclass's own clients and listeners to the web view before the first load. */
    void setUpWebView(WebView webView) {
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
        // A web view holds a single WebViewClient, so a subclass setting its own in setUpWebView
        // would replace PageClient and its link, loading and 401 handling.
        webView.setWebViewClient(new PageClient(this));
        setUpWebView(webView);
        // Built after restoreParam, so a listener that captures url, as the rich-page one does,
        // gets the resolved start page.
        findViewById(R.id.errorBodyButton).setOnClickListener(createReloadClickListener());
        updateTitle();
        showLoadingState();
        webView.loadUrl(savedFile.resume(url), getHeader());
    }

    /**
     * Login headers are added after the defaults, so for a key present in both, putAll keeps the
     * login value.
     */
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
            url = defaultUrl();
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
        // The loading view is shown first; PageClient.onPageFinished hides it again when the
        // reload ends.
        if (item.getItemId() == R.id.ec_menu_webview_reload && webView != null) {
            showLoadingState();
            webView.reload();
            return true;
        }
        // Opens the page actually shown, which can differ from url after in-page navigation.
        if (item.getItemId() == R.id.ec_menu_webview_open_browser && webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            try {
                // With no app to handle the link the exception is swallowed, and the item still
                // counts as handled.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(webView.getUrl())));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and leaves the activity only when there is no page
        // left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The URL must be read before destroy(); save() ignores anything that is not http or
            // https.
            savedFile.save(webView.getUrl());
            webView.destroy();
            // Nulled so later menu, key or title calls take their null branches instead of
            // touching a destroyed view.
            webView = null;
        }
        super.onDestroy();
    }

    void setLoadingShown(boolean shown) {
        loadingView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    void showLoadingState() {
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        setLoadingShown(true);
    }

    /**
     * Hides the web view itself; showLoadingState is the only way back to it.
     */
    void showErrorState() {
        setLoadingShown(false);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    void updateTitle() {
        // With no web view or a page without a title, the subclass's default title is shown.
        String title = webView == null ? null : webView.getTitle();
        ActionBarHelper.setTitle(this, TextUtils.isEmpty(title) ? defaultTitle() : title);
    }

    /** Routes app links to the dispatcher, follows web links in place, asks for a login on 401. */
    static class PageClient extends WebViewClient {
        final BaseWebViewActivity activity;

        PageClient(BaseWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // App-scheme links go to the dispatcher, and the web view loads nothing for them.
            if (LecSchemeUtils.isLineShopScheme(url)) {
                LecSchemeDispatcher.getInstance().process(activity, url);
                return true;
            }
            // Returns true for every web link too: the web view never navigates by itself, and the
            // subclass runnable does the load.
            activity.webView.post(activity.createLoadUrlRunnable(url));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the loading view is hidden here, so an error view shown by onReceivedError
            // stays up.
            activity.setLoadingShown(false);
            activity.webView.post(activity.createMenuRefreshRunnable());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            activity.showErrorState();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            // Only main-frame 401s prompt for a login; failing sub-resources are ignored, and no
            // dialog is built for an activity that is finishing.
            if (request.isForMainFrame() && response.getStatusCode() == 401 && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.login_description)
                        .setPositiveButton(R.string.login, activity.createLoginDialogClickListener())
                        .show();
            }
        }
    }
}
