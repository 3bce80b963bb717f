/*
 * Callback that fires on each progress change of a login, including its end.
 */
package jp.elvivan.android.sdk.login;

/**
 * ログインの進捗が変わるたびに呼ばれる。
 */
public interface LineLoginFutureProgressListener {
    public void onUpdateProgress(LineLoginFuture future);
}
