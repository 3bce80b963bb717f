/*
 * Declares the calls a WebView page can make into the app: channel tokens, local storage,
 * foreground and background, title bar and login handling, and closing the view. Most methods take
 * a callback string.
 */
package com.linecorp.lineec.android.data.model.web;

/**
 * Javascript Interface for ECS WebView.
 */
public interface ECSJSInterface {
    void getChannelToken(String channelId, String callback);

    void setItemToLocalStorage(String key, String value);

    void getItemFromLocalStorage(String key, String callback);

    void removeItemFromLocalStorage(String key, String callback);

    void onForeground(String callback);

    void onBackground(String callback);

    void updateTitleBar(String url, String callback);

    void registerTitleBarCallback(String pageType, String callback);

    void loginRequired(String pageType, String callback);

    void closeWebView();
}
