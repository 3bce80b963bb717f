/*
 * Makes one GET request and turns its outcome into a listener callback that sorts out why network
 * access failed. executeExceptionSafely performs the request and rethrows any recorded error
 * through RequestHelper.checkResult. onException maps the thrown type to a category, while
 * onFailed and onSucceeded both report a suspected safe filter along with the response details.
 * Those callbacks read requestResult and response, which are written during execution, so they
 * must run after it.
 */
package jp.quatenex.gallery.android.safefilter;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.common.exception.NetworkException;
import jp.quatenex.android.common.helper.AsyncCommand;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class NetworkErrorReasonDetectCommand implements AsyncCommand {
    private String url;
    private Map<String, String> headers;

    private String response;
    private RequestHelper.Result requestResult;
    /**
     * When non-empty, this replaces the network call in executeExceptionSafely. requestResult then
     * stays null, so the callbacks take their response-only branch.
     */
    private String testResponse;
    private OnNetworkErrorReasonDetectListener listener;

    private HttpParams params;

    public NetworkErrorReasonDetectCommand(String url, Map<String, String> headers, OnNetworkErrorReasonDetectListener listener) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;

        this.params = new BasicHttpParams();
        HttpClientParams.setRedirecting(this.params, true);
    }

    public void setTestResponse(String testResponse) {
        this.testResponse = testResponse;
    }

    /**
     * Returns false for a test response and true after a real request that recorded no error. If
     * checkResult throws, nothing is returned and the exception carries the reason.
     */
    public boolean executeExceptionSafely() {
        boolean ret = false;
        if (!TextUtils.isEmpty(testResponse)) {
            response = testResponse;
        } else {
            requestResult = RequestHelper.requestToServer(url, headers, "UTF-8", params, 0);
            response = requestResult.entireResponse;
            // response is stored before this call, so the later callbacks can still read the body
            // when it throws.
            RequestHelper.checkResult(requestResult);
            ret = true;
        }
        return ret;
    }

    public void onException(Exception e, String s) {
        if (listener != null) {
            if (e instanceof NetworkException) {
                listener.onNormalNetworkError();
            } else if (e instanceof InvalidResponseException) {
                // A null or empty message skips the equals check. Only the exact message expired,
                // which checkResult raises for status 403 or 404, reaches onExpiredError.
                if (StringUtils.isEmpty(e.getMessage()) == false && e.getMessage().equals("expired")) {
                    listener.onExpiredError();
                } else {
                    listener.onUnknownError();
                }
            } else {
                // Any other exception, including a runtime one rethrown by checkResult, is
                // reported as a suspected filter. The message holds the headers, status and error
                // text, or the stack trace when no request was made.
                if (requestResult != null) {
                    listener.onSafeFilterSuspect(requestResult.headerStr + "\n" + requestResult.statusCode + "\n" + requestResult.errorMessage);
                } else {
                    listener.onSafeFilterSuspect(e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
                }
            }
        }
    }

    public void onFailed() {
        if (listener != null) {
            if (requestResult != null) {
                listener.onSafeFilterSuspect(requestResult.headerStr + "\n" + requestResult.statusCode + "\n" + response);
            } else {
                listener.onSafeFilterSuspect(response + "\n" + NetworkUtils.isHtmlResponse(response));
            }
        }
    }

    public void onSucceeded() {
        if (listener != null) {
            if (requestResult != null) {
                listener.onSafeFilterSuspect(requestResult.headerStr + "\n" + requestResult.statusCode + "\n" + response);
            } else {
                listener.onSafeFilterSuspect(response + "\n" + NetworkUtils.isHtmlResponse(response));
            }
        }
    }

    public static interface OnNetworkErrorReasonDetectListener {
        // 일반적인 네트워크 에러
        public void onNormalNetworkError();

        // 만료 에러
        public void onExpiredError();

        // 원인을 알 수 없는 에러
        public void onUnknownError();

        // safe filter가 의심됨. 메시지를 참고.
        public void onSafeFilterSuspect(String message);
    }
}
