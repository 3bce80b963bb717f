/*
 * Runs one request through the client's RequestHandler on whatever thread executes it, and always
 * leaves the future completed.
 */
package internal;

import jp.elvivan.android.sdk.request.ApiClientImpl;
import jp.elvivan.android.sdk.request.ApiRequest;
import jp.elvivan.android.sdk.request.ApiRequestFutureImpl;

/**
 * 1件のリクエストをRequestHandlerで処理する。終わったらFutureの管理から外し、同じキーの次の
 * リクエストが新しく送られるようにする。
 */
public final class RequestTask<RO> implements Runnable {

    private final ApiClientImpl client;
    private final String key;
    private final ApiRequest request;
    private final ApiRequestFutureImpl<RO> future;

    public RequestTask(ApiClientImpl client, String key, ApiRequest request, ApiRequestFutureImpl<RO> future) {
        this.client = client;
        this.key = key;
        this.request = request;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // Any Throwable, Errors included, fails the future instead of escaping the thread.
            client.requestHandler.handle(request, future);
        } catch (Throwable t) {
            future.setFailed(t);
        } finally {
            // The key is released whether the handler returned or threw.
            client.removeFuture(key);
            // If the handler returned without completing the future, it is failed here so waiters
            // do not block forever.
            if (!future.isDone()) {
                future.setFailed(new IllegalStateException("no result for " + request));
            }
        }
    }
}
