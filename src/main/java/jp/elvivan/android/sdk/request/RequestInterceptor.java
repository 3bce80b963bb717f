/*
 * Callback pair: a switch, isEnabled, and onRequestComplete, which receives a request together
 * with its future.
 */
package jp.elvivan.android.sdk.request;

import jp.elvivan.android.sdk.api.ApiRequestFuture;

/**
 * 完了したリクエストを横取りして確認するためのフック。
 */
public interface RequestInterceptor {

    public boolean isEnabled();

    public void onRequestComplete(ApiRequest request, ApiRequestFuture<?> future);
}
