/*
 * Holds the SDK settings read at start-up together with the API client and auth manager.
 * AsyncInitializer builds it, calls setUp and only then publishes it, so apiClient and authManager
 * are null until setUp runs. The settings are final; the two services and the activity class can
 * be replaced later through setUp and the setter.
 */
package jp.elvivan.android.sdk;

import android.app.Activity;
import android.content.Context;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.login.LineAuthManager;

/**
 * 初期化済みのSDKの状態。アプリのContext、チャネル設定、ApiClientとAuthManagerを持つ。
 * 設定はマニフェストのmeta-data(jp.elvivan.android.sdk.ChannelId / ServerUrl / AuthScheme)から読み、
 * サーバURLはシステムプロパティ jp.elvivan.android.sdk.serverUrl で上書きできる。
 */
public final class LineSdkContext {

    private final Context applicationContext;
    private final int channelId;
    private final String serverUrl;
    private final String authScheme;
    private final Phase phase;
    private ApiClient apiClient;
    private LineAuthManager authManager;
    /**
     * Null unless the app sets it, and the getter then returns null.
     */
    private Class<? extends Activity> activityClassThatFiresWhenProcessWasKilled;

    /**
     * Stores the values as given; AsyncInitializer has already trimmed the URL and filled in
     * defaults.
     */
    public LineSdkContext(Context applicationContext, int channelId, String serverUrl, String authScheme, Phase phase) {
        this.applicationContext = applicationContext;
        this.channelId = channelId;
        this.serverUrl = serverUrl;
        this.authScheme = authScheme;
        this.phase = phase;
    }

    /** 初期化処理専用 */
    public final void setUp(ApiClient apiClient, LineAuthManager authManager) {
        // No null checks; the values are stored exactly as the initializer's factories returned
        // them.
        this.apiClient = apiClient;
        this.authManager = authManager;
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    public final int getChannelId() {
        return channelId;
    }

    /** サインインサーバのベースURL(末尾の/なし) */
    public final String getServerUrl() {
        return serverUrl;
    }

    /** 認証結果をLineAuthCompleteActivityへ返すURIのスキーム */
    public final String getAuthScheme() {
        return authScheme;
    }

    public final Phase getPhase() {
        return phase;
    }

    public final ApiClient getApiClient() {
        return apiClient;
    }

    public final LineAuthManager getAuthManager() {
        return authManager;
    }

    /**
     * ログイン中にプロセスが終了していた場合、認証から戻った時に起動するActivity。
     */
    public final Class<? extends Activity> getActivityClassThatFiresWhenProcessWasKilled() {
        return activityClassThatFiresWhenProcessWasKilled;
    }

    public final void setActivityClassThatFiresWhenProcessWasKilled(Class<? extends Activity> clz) {
        this.activityClassThatFiresWhenProcessWasKilled = clz;
    }
}
