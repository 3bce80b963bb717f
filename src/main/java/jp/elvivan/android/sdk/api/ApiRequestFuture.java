/*
 * Handle for one asynchronous API call. It reports a status, and then either a result or a cause,
 * with listeners for completion and for progress.
 */
package jp.elvivan.android.sdk.api;

/**
 * 1件のAPIリクエストの状態と結果。終了後に追加されたリスナは即時に呼ばれる。
 */
public interface ApiRequestFuture<RO> {

    public FutureStatus getStatus();

    /** 成功時の結果。それ以外はnull */
    public RO getResponseObject();

    /** 失敗時の原因。それ以外はnull */
    public Throwable getCause();

    public boolean isDone();

    public void addListener(ApiRequestFutureListener<RO> listener);

    public void addProgressListener(ApiRequestFutureProgressListener<RO> listener);

    /** 処理中ならキャンセルする。 */
    public boolean cancel();
}
