/*
 * Parses an external API reply as a streaming response of type param.parsedClass and returns the
 * parsed object. There is no result or error envelope check here; only a null parse is rejected.
 * Input that is not an HttpResponse returns null without error.
 */
package unnamed;

import com.google.api.client.http.HttpResponse;
import com.linecorp.lineec.android.base.http.HttpClientInterface$OnHttpResponseListener;
import com.linecorp.lineec.android.data.access.http.api.ExternalApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ExternalApiParam;

public final class ExternalApiResponseHandler implements HttpClientInterface$OnHttpResponseListener {
    /** 확인할 API 파라미터. */
    private final ExternalApiParam param;

    /**
     * 핸들러 생성자.
     *
     * @param param API 파라미터
     */
    public ExternalApiResponseHandler(final ExternalApiParam param) {
        this.param = param;
    }

    @Override
    public final Object onResponse(final Object response) throws Exception {
        Object result = null;
                if (response instanceof HttpResponse) {
                    result = ExternalApiAccess.parseStreamingResponse((HttpResponse) response, param.parsedClass);

                    // For HttpResponse input a null parse is an error, so callers get either a
                    // non-null object or an exception.
                    if (result == null) {
                        throw new RuntimeException("Response is null");
                    }
                }

        return result;
    }
}
