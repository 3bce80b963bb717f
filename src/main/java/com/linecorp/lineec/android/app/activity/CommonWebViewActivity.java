/*
 * Shows one web page, launched with a title, a URL and optional request headers that the
 * createIntent overloads put into the intent. restoreParam reads those extras, and they must be
 * set before onCreate's body uses them to set the title, configure the WebView and load the URL
 * with the headers. onPause and onResume pause and resume the WebView under a lock with a paused
 * flag, so each acts once per cycle. onDestroy clears the WebView and destroys it, and the back
 * key moves through page history before leaving.
 */
package com.linecorp.lineec.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.PageWebViewClient;

public class CommonWebViewActivity extends BaseFragmentActivity
{
  /**
   * common variables
   */
  private WebView webView;

  private Object lock = new Object();
  /**
   * Guarded by lock; true only after a pause succeeded, and cleared by onResume.
   */
  private boolean paused = false;

  private String pageTitle;
  private String pageUrl;

  /**
   * Headers sent with the first load only; a "User-Agent" entry also replaces the WebView's user
   * agent string.
   */
  private Map<String, String> headerMap;

  private WebViewClient webViewClient;
  private WebChromeClient chromeClient;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_webview);
    setActionBarTitle(pageTitle);

    webViewClient = new PageWebViewClient(this);
    chromeClient = new WebChromeClient();

    webView = (WebView) findViewById(R.id.a_webview_main_webview);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(chromeClient);
    configureSettings(webView.getSettings());
    webView.loadUrl(pageUrl, headerMap);
  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState)
  {

  }

  @Override
  protected void saveInstanceState(Bundle outState)
  {

  }

  @Override
  protected void restoreParam(Intent intent)
  {
    pageTitle = intent.getStringExtra("title");
    pageUrl = intent.getStringExtra("url");
    headerMap = (Map) intent.getSerializableExtra("headerMap");
  }

  private void setActionBarTitle(String title)
  {
    ActionBar actionBar = ActionBarHelper.getActionBar(this);

    // A null title also takes the else branch.
    if (!TextUtils.isEmpty(title))
    {
      actionBar.setTitle(title);
    }
    else
    {
      /** workaround nbase actionbar layout bug */
      actionBar.setTitle("   ");
    }
  }

  private void configureSettings(WebSettings settings)
  {
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

    if (headerMap != null)
    {
      // The key must equal "User-Agent" exactly, with that letter case. An empty value is skipped,
      // and the first match ends the loop.
      for (String key : headerMap.keySet())
      {
        if (key.equals("User-Agent") && !TextUtils.isEmpty(headerMap.get(key)))
        {
          webView.getSettings().setUserAgentString(headerMap.get(key));
          break;
        }
      }
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    synchronized (lock)
    {
      // Resumes only after a successful pause, so a pause that threw is not followed by a resume.
      if (paused)
      {
        // From API 11 the public onResume is called; older versions reach it through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
          webView.onResume();
        }
        else
        {
          invokeWebViewState(true);
        }
        paused = false;
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    pauseWebView();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    // Does nothing when onPause has already paused the WebView, because of the paused flag.
    pauseWebView();

    if (webView != null)
    {
      try
      {
        // Cleanup order: clear history, forms and cache, load a blank page, detach from the
        // parent, then destroy. The field is then set to null, so later null checks skip the
        // WebView.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.loadUrl("about:blank");

        ViewGroup parentViewGroup = (ViewGroup) webView.getParent();

        if (parentViewGroup != null)
        {
          parentViewGroup.removeView(webView);
        }

        webView.removeAllViews();
        webView.destroy();
        webView = null;
        LecLog.d("== releaseWebView");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public static String getPageTitle(CommonWebViewActivity activity)
  {
    return activity.pageTitle;
  }

  /**
   * Changes the action bar title only; pageTitle keeps its value.
   */
  public static void updateTitle(CommonWebViewActivity activity, String title)
  {
    activity.setActionBarTitle(title);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // While the page has history, back goes to the previous page; otherwise the key gets default
    // handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView != null && webView.canGoBack())
    {
      webView.goBack();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * WebView 를 일시정지 시킨다.
   *
   * @return 성공시 true
   */
  private boolean pauseWebView()
  {
    // Returns false when already paused or when pausing threw; paused then stays as it was.
    boolean rlt = false;

    synchronized (lock)
    {
      if (!paused)
      {
        try
        {
          webView.stopLoading();

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
          {
            webView.onPause();
          }
          else
          {
            invokeWebViewState(false);
          }

          paused = true;
          rlt = true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    return rlt;
  }

  /**
   * 일시중지하기 위해 메쏘드를 사용한다.
   *
   * @param isResume 중지 또는 실행
   */
  private void invokeWebViewState(boolean isResume)
  {
    if (webView != null)
    {
      try
      {
        // Looks up the no-argument onResume or onPause by name and calls it; any exception is
        // ignored, so the call then has no effect.
        Class cls = Class.forName("android.webkit.WebView");
        Method method = cls.getMethod(isResume ? "onResume" : "onPause", null);
        method.invoke(webView, null);
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Create start intent for CommonWebViewActivity.
   *
   * @param context
   *            {@link Context}
   * @param pageTitle
   *            title of page
   * @param pageUrl
   *            url of page
   * @return startintent
   */
  public static Intent createIntent(Context context, String pageTitle, String pageUrl)
  {
    final Intent intent = new Intent(context, CommonWebViewActivity.class);
    intent.putExtra("title", pageTitle);
    intent.putExtra("url", pageUrl);
    // An empty map is stored, so restoreParam reads a non-null headerMap from this overload.
    intent.putExtra("headerMap", new HashMap<String, String>());
    return intent;
  }

  /**
   * Create start intent for CommonWebViewActivity.
   *
   * @param context
   *            {@link Context}
   * @param pageTitle
   *            title of page
   * @param pageUrl
   *            url of page
   * @param regionCode
   *            web region code (if needed)
   * @return startintent
   */
  public static Intent createIntent(Context context, String pageTitle, String pageUrl, String regionCode)
  {
    final Intent intent = new Intent(context, CommonWebViewActivity.class);
    intent.putExtra("title", pageTitle);
    intent.putExtra("url", pageUrl);
    intent.putExtra("regionCode", regionCode);
    intent.putExtra("headerMap", new HashMap<String, String>());
    return intent;
  }

  /**
   * Create start intent for CommonWebViewActivity.
   *
   * @param context
   *            {@link Context}
   * @param pageTitle
   *            title of page
   * @param pageUrl
   *            url of page
   * @param headers
   *            request headers
   * @return startintent
   */
  public static Intent createIntent(Context context, String pageTitle, String pageUrl, Map<String, String> headers)
  {
    final Intent intent = new Intent(context, CommonWebViewActivity.class);
    intent.putExtra("title", pageTitle);
    intent.putExtra("url", pageUrl);
    // The map is cast to Serializable before it is stored; a null map gives a null headerMap,
    // which configureSettings skips.
    intent.putExtra("headerMap", (Serializable) headers);
    return intent;
  }
}
