/*
 * Hands a finished request and its future to a RequestInterceptor once registered as a listener on
 * that future; it keeps the request because the callback receives only the future.
 */
package internal;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.request.ApiRequest;
import jp.elvivan.android.sdk.request.RequestInterceptor;

/**
 * 完了したリクエストをインターセプタに渡すリスナ。
 */
public final class InterceptorListener<RO> implements ApiRequestFutureListener<RO> {

    private final ApiRequest request;
    private final RequestInterceptor interceptor;

    public InterceptorListener(ApiRequest request, RequestInterceptor interceptor) {
        this.request = request;
        this.interceptor = interceptor;
    }

    @Override
    public void requestComplete(ApiRequestFuture<RO> future) {
        interceptor.onRequestComplete(request, future);
    }
}
