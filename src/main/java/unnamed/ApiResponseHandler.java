/*
 * Parses an HTTP reply into a Response of type param.parsedClass and rejects replies without a
 * result. A reply with an error block is logged with the method, URL, error code and message, then
 * rethrown as ApiResponseException. A reply with neither a result nor an error throws a bare
 * RuntimeException. Input that is not an HttpResponse, including null, returns null without error.
 */
package unnamed;

import com.google.api.client.http.HttpResponse;
import com.linecorp.lineec.android.base.http.HttpClientInterface$OnHttpResponseListener;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.Response;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;

public final class ApiResponseHandler implements HttpClientInterface$OnHttpResponseListener {
    /** 확인할 API 파라미터. */
    private final ApiParam param;

    /**
     * 핸들러 생성자.
     *
     * @param param API 파라미터
     */
    public ApiResponseHandler(final ApiParam param) {
        this.param = param;
    }

    @Override
    public final Object onResponse(final Object response) throws Exception {
        Response responseObject = null;
                // Null and non-HttpResponse objects skip parsing, so responseObject stays null and
                // is returned.
                if (response instanceof HttpResponse) {
                    responseObject = ApiAccess.parseResponse((HttpResponse) response, param.parsedClass);

                    // A non-null result counts as success and the parsed object is returned
                    // unchanged; the error block is read only when result is null.
                    if (responseObject.result == null) {
                        if (responseObject.error == null) {
                            throw new RuntimeException();
                        }
                        ServerError errorResult = responseObject.error;
                        JavaUtils.log("ApiAccess", "ErrorResponse {0} {1} : {2}, {3}", param.httpMethod, param.url, errorResult.errorCode, errorResult.errorMessage);
                        throw new ApiResponseException(errorResult.errorCode, errorResult.errorMessage);
                    }
                }

        return responseObject;
    }
}
