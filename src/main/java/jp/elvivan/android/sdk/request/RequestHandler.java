package jp.elvivan.android.sdk.request;

/**
 * リクエストを処理してレスポンスをリスナに返すハンドラ。
 */
public interface RequestHandler {

    /**
     * 送信されたリクエストを処理する。
     * @param request リクエスト
     * @param future 結果を受け取るFuture
     */
    public <RO>void handle(ApiRequest request, ApiRequestFutureImpl<RO> future);

}
