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
import com.linecorp.lineec.android.data.type.SchemeEventType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;
import com.linecorp.lineec.android.util.LecSchemeUtils;

import java.util.Map;

import unnamed.LuckyPriceLoadUrlRunnable;
import unnamed.LuckyPriceLoginDialogClickListener;
import unnamed.LuckyPriceMenuRefreshRunnable;
import unnamed.LuckyPriceReloadClickListener;

/**
 * Web view for the Lucky Price deals (drawer, settings, lp... and event?type=luckyprice links).
 * Opened without a URL it shows the deal list of the app's region. A page that answers 401 asks
 * for a login; the last deal page is kept in a saved file, deleted on logout.
 */
public class LuckyPriceActivity extends BaseFragmentActivity {
    /** The app's region, as in LAN_APP_ID "shopping_th". */
    static final String REGION_CODE = "th";
    private static final WebSavedFile savedFile = new WebSavedFile("lucky_price_last_url");

    public WebView webView;
    public String url;
    private View loadingView;
    private View errorView;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, LuckyPriceActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent createIntentForDealList(Context context) {
        return createIntent(context, SchemeEventType.LUCKYPRICE.buildUrl(REGION_CODE, null));
    }

    public static void deleteLuckyPriceSavedFile() {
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
        webView.setWebViewClient(new LuckyPriceWebViewClient(this));
        findViewById(R.id.errorBodyButton).setOnClickListener(new LuckyPriceReloadClickListener(this));
        refreshActionBar(this);
        showLoading(this);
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
            url = SchemeEventType.LUCKYPRICE.buildUrl(REGION_CODE, null);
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
            showLoading(this);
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

    public static void showLoading(LuckyPriceActivity activity) {
        activity.errorView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    static void showError(LuckyPriceActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    public static void refreshActionBar(LuckyPriceActivity activity) {
        String title = activity.webView == null ? null : activity.webView.getTitle();
        ActionBarHelper.setTitle(activity, TextUtils.isEmpty(title) ? activity.getString(R.string.drawer_menu_item_14) : title);
    }

    /** Routes app links to the dispatcher, follows web links in place, asks for a login on 401. */
    static class LuckyPriceWebViewClient extends WebViewClient {
        final LuckyPriceActivity activity;

        LuckyPriceWebViewClient(LuckyPriceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (LecSchemeUtils.isLineShopScheme(url)) {
                LecSchemeDispatcher.getInstance().process(activity, url);
                return true;
            }
            activity.webView.post(new LuckyPriceLoadUrlRunnable(activity, url));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.loadingView.setVisibility(View.GONE);
            activity.webView.post(new LuckyPriceMenuRefreshRunnable(activity));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError(activity);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (request.isForMainFrame() && response.getStatusCode() == 401 && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.login_description)
                        .setPositiveButton(R.string.login, new LuckyPriceLoginDialogClickListener(activity))
                        .show();
            }
        }
    }
}
