/*
 * Callback for token changes; AuthManagerImpl passes null after logout removes a token.
 */
package jp.elvivan.android.sdk.login;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * アクセストークンが発行・更新・破棄された時に呼ばれる。破棄された場合はnull。
 */
public interface OnAccessTokenChangedListener {
    public void onAccessTokenChanged(AccessToken token);
}
