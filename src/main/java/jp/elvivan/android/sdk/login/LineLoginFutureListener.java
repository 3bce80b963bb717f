/*
 * Callback that fires once, when a login reaches SUCCESS, FAILED or CANCELED.
 */
package jp.elvivan.android.sdk.login;

/**
 * ログインが終了(成功・失敗・キャンセル)した時に呼ばれる。
 */
public interface LineLoginFutureListener {
    public void loginComplete(LineLoginFuture future);
}
