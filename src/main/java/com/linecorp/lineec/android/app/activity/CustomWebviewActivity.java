/*
 * Shows a single web page in an in-app WebView with a history-walking back key, a menu to reload
 * the page or open it in an external browser, and fullscreen video through the chrome client.
 * Intent extras written by createIntent are read by restoreParam into title, url and headerMap,
 * which onCreate then uses to configure and load the WebView. The lifecycle hooks keep the WebView
 * and the chrome client's video in step: onPause pauses both, onResume undoes the WebView pause
 * and resumes video, and onDestroy tears both down in a fixed order. Static accessors expose
 * private fields and steps to other classes.
 */
package com.linecorp.lineec.android.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.android.commons.lang.LogObject;

import unnamed.CustomWebViewClient;
import unnamed.FullscreenChromeClient;
import unnamed.OverflowMenuCallback;

public class CustomWebviewActivity extends BaseFragmentActivity {
    private static final LogObject log = new LogObject("CustomWebview");

    private WebView webView;
    private LinearLayout normalContainer;
    private LinearLayout fullscreenContainer;
    /**
     * Typed as the fullscreen-capable client so the lifecycle hooks can call its video and
     * custom-view methods.
     */
    private CustomWebviewActivity$FullscreenableChromeClient chromeClient;
    private View errorView;
    private ProgressBar progressBar;

    private String title;
    private String url;
    /**
     * Extra request headers for the first load; a non-empty User-Agent entry also becomes the
     * WebView's user agent.
     */
    private Map<String, String> headerMap;
    /**
     * Picks the result code on back; set only through markResultOk.
     */
    private boolean resultOk;
    private String lastUrl;
    /**
     * Counts back steps; goBack stops navigating history once it reaches 3.
     */
    private int backCount = 0;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_activity_custom_webview);
        
        this.errorView = findViewById(R.id.error);
        // The error view starts hidden; the reload menu item hides it again after an error.
        this.errorView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) findViewById(R.id.header_progress);
        this.fullscreenContainer = (LinearLayout) findViewById(R.id.fullscreen);
        // The fullscreen container starts visible and the normal one hidden; the chrome client's
        // hide path shows the normal container again.
        this.fullscreenContainer.setVisibility(View.VISIBLE);

        this.normalContainer = (LinearLayout) findViewById(R.id.normal);
        this.normalContainer.setVisibility(View.GONE);

        this.chromeClient = new FullscreenChromeClient(this, this, fullscreenContainer, normalContainer);
        this.webView = (WebView) findViewById(R.id.webview);
        webView.setLongClickable(true);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(chromeClient);

        // Before Honeycomb, scroll bars are drawn over the content instead of taking up space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }

        final WebSettings webSettings = webView.getSettings();
        @SuppressWarnings("unused")
        String ua = webSettings.getUserAgentString();
        webSettings.setNeedInitialFocus(false);
        // Overview mode with a wide viewport zooms out to fit pages laid out wider than the
        // screen; zoom stays enabled while the on-screen zoom buttons are hidden on Honeycomb and
        // later.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // These let page scripts ask for new windows through window.open.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // headerMap is only assigned by restoreParam; when it is null the loop is skipped and
        // loadUrl sends no extra headers. The key match is exact and case-sensitive.
        if (headerMap != null) {
            Iterator<String> iterator = headerMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("User-Agent") && !TextUtils.isEmpty(headerMap.get(key))) {
                    webSettings.setUserAgentString(headerMap.get(key));
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webView.loadUrl(url, headerMap);
        
        setActionBarTitle(title);
        // Registering the WebView lets a long press open a context menu.
        registerForContextMenu(webView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.webview_menu_overflow, menu);
        ActionBarHelper.registerOverflow(this, R.id.ec_menu_webview_more, menu, new OverflowMenuCallback(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ec_menu_webview_reload:
                if (webView != null) {
                    webView.reload();
                    // Reload also leaves the error state: the WebView is shown again and the error
                    // view hidden.
                    webView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                }
                break;
            case R.id.ec_menu_webview_open_browser:

                if (webView != null) {
                    String url = webView.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // The page currently shown, not the first URL, goes to any app that
                            // handles ACTION_VIEW; if none exists the exception is swallowed and
                            // nothing happens.
                            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreParam(Intent param) {
        title = param.getStringExtra("title");
        url = param.getStringExtra("url");
        // The unchecked cast relies on the extra being a Map of strings, as every createIntent
        // overload stores.
        headerMap = (Map<String, String>) param.getSerializableExtra("headerMap");
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    private void setActionBarTitle(String title) {
        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            // An empty or null title becomes three spaces instead of being left blank.
            actionBar.setTitle("   ");
        }
        // On Lollipop and later the status bar tint is reset to the default color each time the
        // title is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ActionBarHelper.setTintColor(this, getResources().getColor(R.color.ec_statusbar_color_default));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        // The WebView is resumed only if pauseWebView paused it, so the first onResume after
        // onCreate skips this; pauseLock keeps the check and the flag update together.
        synchronized (pauseLock) {
            if (paused) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onResume();
                } else {
                    dispatchWebViewLifecycle(true);
                }
                paused = false;
            }
        } // synchronized

        if(chromeClient != null) {
            try {
                // Video resume runs even when the WebView was not paused; any exception is logged
                // so it cannot abort onResume.
                chromeClient.resumeVideoView(webView);
            } catch(Exception e) {
                log.warn(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        pauseWebView();
        // false pauses without stopPlayback, but the custom view is still taken down through
        // onHideCustomView.
        stopVideoPlayback(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterForContextMenu(webView);
        // Loading and playback are stopped, and the player released, before the WebView is
        // cleared.
        pauseWebView();
        stopVideoPlayback(true);
        if (webView != null) {
            try {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                // Loading about:blank after clearing replaces whatever page was still shown before
                // the view is detached.
                webView.loadUrl("about:blank");

                final ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();

                // The client is released only after stopVideoPlayback, because its hide path still
                // uses the activity.
                chromeClient.release();
                chromeClient = null;
                // destroy() runs after the view has been removed from its parent and emptied; if
                // any step in this block throws, the rest is skipped and the exception logged.
                webView.destroy();
                webView = null;
                log.debug("== releaseWebView");
            } catch (Exception e) {
                log.warn(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK only after markResultOk was called, otherwise RESULT_CANCELED.
        if (resultOk) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Guards paused so each WebView pause is matched by at most one resume.
     */
    private Object pauseLock = new Object();
    private boolean paused = false;
    
    /**
     * Returns true only when this call moved the WebView into the paused state; a repeated call,
     * or a failure that leaves paused false, returns false.
     */
    private boolean pauseWebView() {
        synchronized (pauseLock) {
            if (!paused) {
                try {
                    webView.stopLoading();
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        webView.onPause();
                    } else {
                        dispatchWebViewLifecycle(false);
                    }
                    paused = true;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } // synchronized
    }


    /**
     * Returns true when every step ran without throwing, and false when there is no chrome client
     * or a step threw, in which case the exception is logged.
     */
    private boolean stopVideoPlayback(boolean releaseVideo) {
        if(chromeClient != null) {
            try {
                chromeClient.pauseVideoView();
                if(releaseVideo) {
                    chromeClient.releaseVideoView();
                }
                // Hiding follows pausing, so the activity leaves fullscreen video mode whenever
                // this completes.
                chromeClient.onHideCustomView();
                chromeClient.onCloseWindow(webView);
                return true;
            } catch(Exception e) {                
                log.warn(e);
                return false;
            }
        }
        return false;
    }

    // Calls WebView.onResume/onPause via reflection on old platform versions
    private void dispatchWebViewLifecycle(final boolean resume) {
        if (webView != null) {
            try {
                // Looks up the public no-argument onResume or onPause on WebView; a missing method
                // is logged as an error and nothing else happens.
                final Class<?> class_WebView = Class.forName("android.webkit.WebView");
                class_WebView.getMethod(resume ? "onResume" : "onPause")
                        .invoke(webView);
            } catch (Exception e) {
                log.error(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The WebView's back/forward list goes into the same bundle as the activity state.
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // History is cleared right after restoring, so back then closes the activity unless
            // fullscreen video is shown.
            webView.restoreState(savedInstanceState);
            webView.clearHistory();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    protected void browserOpenLink(String url) {
        log.debug("browserOpenLink-" + url);
        webView.loadUrl(url);
    }

    protected void browserCopyImageUrlToClipboard(String imageUrl) {
        log.debug("browserCopyImage-" + imageUrl);
        ClipboardManager cm = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData cd = ClipData.newPlainText("text", imageUrl);
        // Below Honeycomb the clip is built but never set, so nothing is copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cm.setPrimaryClip(cd);
        }
    }

    /**
     * Back is handled in priority order: fullscreen video is left first; otherwise the WebView
     * steps back while backCount is below 3; otherwise the activity finishes through
     * onBackPressed. backCount is reset only when the current URL differs from the one recorded on
     * the previous step. Example: with lastUrl A and backCount 2, back on page B resets it to 0,
     * records B and goes back; with backCount 3 the press closes the activity even if history
     * remains.
     */
    private void goBack() {
        if (webView != null) {
            if(chromeClient.isFullScreenMode()) {
                log.debug("goBack - pause to play");                
                stopVideoPlayback(false);
            }else if (webView.canGoBack() && backCount < 3) {
                String currentHistoryUrl = webView.getUrl();
                if (lastUrl != null && !lastUrl.equals(currentHistoryUrl)) {
                    backCount = 0;
                }
                lastUrl = currentHistoryUrl;
                webView.goBack();
            } else {
                log.debug("goBack - onBackPressed");
                onBackPressed();
            }
        }
    }

    public static void goBackIfPossible(CustomWebviewActivity cwvActivity) {
        // Only steps back when history exists, so from here goBack closes the activity only in
        // fullscreen-free cases where backCount has reached 3.
        if (cwvActivity.webView.canGoBack()) {
            cwvActivity.goBack();

        }
    }

    public static void goForwardIfPossible(CustomWebviewActivity cwvActivity) {
        if (cwvActivity.webView.canGoForward()) {
            // Going forward resets backCount, so history navigation is allowed again.
            cwvActivity.backCount = 0;
            cwvActivity.webView.goForward();
        }
    }

    /**
     * Only sets the action bar title; no URL is loaded.
     */
    public static void loadUrlFromTitle(CustomWebviewActivity cwvActivity, String title) {
        cwvActivity.setActionBarTitle(title);
    }

    public static ProgressBar getProgressBar(CustomWebviewActivity cwvActivity) {
        return cwvActivity.progressBar;
    }

    public static WebView getWebView(CustomWebviewActivity cwvActivity) {
        return cwvActivity.webView;
    }

    public static View getErrorView(CustomWebviewActivity cwvActivity) {
        return cwvActivity.errorView;
    }

    public static LogObject getLog() {
        return log;
    }

    static volatile boolean sActive = false;

    public static boolean markResultOk(CustomWebviewActivity cwvActivity) {
        cwvActivity.resultOk = true;
        return true;
    }

    public static String getTitleText(CustomWebviewActivity cwvActivity) {
        return cwvActivity.title;
    }

    public static String getLastUrl(CustomWebviewActivity cwvActivity) {
        return cwvActivity.lastUrl;
    }

    /**
     * Returns the count before incrementing: a count of 2 returns 2 and leaves 3, so the next back
     * press in goBack finishes the activity.
     */
    public static int getAndIncrementBackCount(CustomWebviewActivity cwvActivity) {
        return cwvActivity.backCount++;
    }

    public static int resetBackCount(CustomWebviewActivity cwvActivity) {
        cwvActivity.backCount = 0;
        return cwvActivity.backCount;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerTypeToSoftware(View v) {
        // No-op below Honeycomb, where setLayerType is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the WebView exists and routed through goBack instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            goBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, CustomWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", ensureHttpScheme(url));
        // An empty header map is stored so restoreParam always reads a Map.
        intent.putExtra("headerMap", new HashMap<String, String>());
        return intent;
    }

    /**
     * Region Code Param 을 추가
     */
    public static Intent createIntent(Context context, String title, String url, String regionCode) {
        Intent intent = new Intent(context, CustomWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", ensureHttpScheme(url));
        intent.putExtra("regionCode", regionCode);
        intent.putExtra("headerMap", new HashMap<String, String>());
        return intent;
    }

    public static Intent createIntent(Context context, String title, String url, Map<String, String> headerMap) {
        Intent intent = new Intent(context, CustomWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", ensureHttpScheme(url));
        // headerMap must be Serializable, such as a HashMap, or this cast throws
        // ClassCastException.
        intent.putExtra("headerMap", (Serializable)headerMap);
        return intent;
    }

    /**
     * Scheme 이 없으면 http:// 을 붙여준다.
     *
     * @param url webview 주소
     * @return http:// 이 붙을 수 있는 경우 붙여 생성한다.
     */
    private static String ensureHttpScheme(String url) {
        try{
            Uri uri = Uri.parse(url);
            if(TextUtils.isEmpty(uri.getScheme())){
                LecLog.d("Scheme not exist. append http scheme.");
                url = "http://" + url;
            }
        }catch (Exception e) {
        }catch (Throwable t){
        }
        return url;
    }
}
