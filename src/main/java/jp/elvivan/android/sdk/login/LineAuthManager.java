/*
 * Public entry point for login, logout, access to the token and token-change listeners.
 */
package jp.elvivan.android.sdk.login;

import android.app.Activity;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * ログイン・ログアウトとアクセストークンの管理。
 */
public interface LineAuthManager {

    /**
     * ログインを開始する。LINEアプリがあればアプリ間ログイン、なければ(またはforceEmailLoginなら)Webログイン。
     * @param activity 呼び出し元
     * @param forceEmailLogin trueならLINEアプリを使わずメールアドレスでログインする
     */
    public LineLoginFuture login(Activity activity, boolean forceEmailLogin);

    /**
     * サーバのセッションを破棄し、保存されたアクセストークンを消す。
     */
    public void logout();

    /**
     * 保存されているアクセストークン。未ログインならnull。
     */
    public AccessToken getAccessToken();

    /**
     * リフレッシュトークンでアクセストークンを更新する(同期)。
     * @return 新しいトークン。更新できなければnull
     */
    public AccessToken refreshAccessToken();

    /**
     * AuthManagerImpl ignores a listener that is already registered, and it calls listeners on the
     * thread that changed the token.
     */
    public void addOnAccessTokenChangedListener(OnAccessTokenChangedListener listener);

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOnAccessTokenChangedListener(OnAccessTokenChangedListener listener);
}
