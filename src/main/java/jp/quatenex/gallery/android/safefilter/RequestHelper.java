/*
 * Runs one HTTP GET with a fresh client and collects the status, headers, body, timing and any
 * failure into a Result instead of throwing. Callers first call requestToServer, then use
 * checkResult to turn a recorded failure back into the matching exception. The client is created
 * and shut down inside each call, so no connection is reused between requests.
 */
package jp.quatenex.gallery.android.safefilter;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.common.exception.NetworkException;
import jp.quatenex.line.android.common.lib.util.StopWatch;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RequestHelper {
    
    /**
     * maxResponseLength bounds only responseStr, while entireResponse keeps the whole body that
     * was read. Each failure inside the try is caught and stored, and the Result is still
     * returned, so a caller must read its exception field.
     */
    public static Result requestToServer(String url, Map<String, String> headers, String encodingName, HttpParams httpParams, int maxResponseLength) throws NetworkException {
        final StopWatch stopWatch = new StopWatch();
        stopWatch.start();

        Result result = new Result();

        DefaultHttpClient client;

        if (httpParams != null) {
            client = new DefaultHttpClient(httpParams);
        } else {
            client = new DefaultHttpClient();
        }

        HttpEntity entity = null;
        InputStream is = null;

        try {
            HttpResponse response;

            HttpGet method = new HttpGet(url);

            if (headers != null) {
                for (String str : headers.keySet()) {
                    // These three keys are left out of the request, and every other entry becomes
                    // a header. A null value throws, and that is recorded as the failure.
                    if (!(str.equals("cacheFilePath") || str.equals("cacheFolderPath") || str.equals("fileName"))) {
                        method.addHeader(str, headers.get(str).toString());
                    }
                }
            }

            try {
                response = client.execute(method);
            } catch (Exception e) {
                // Wrapping marks a failure to get any response. The outer catch stores it, and
                // checkResult later rethrows it as NetworkException. In that case statusCode stays
                // 0.
                throw new NetworkException(e);
            }

            // Read before the body, so it is kept for checkResult even if reading the body throws.
            result.statusCode = response.getStatusLine().getStatusCode();

            entity = response.getEntity();
            
            StringBuilder sb = new StringBuilder();
            for (Header h : response.getAllHeaders()) {
                // Each header becomes one line in the form name : value, e.g. Content-Type :
                // text/html.
                sb.append(h.getName()).append(" : ").append(h.getValue()).append("\n");
            }
            result.headerStr = sb.toString();

            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            // A gzip Content-Encoding, in any letter case, is decompressed here. Other encodings
            // are read as they come.
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(entity.getContent());
            } else {
                is = entity.getContent();
            }
            result.entireResponse = NetworkUtils.convertStreamToString(is, encodingName);
            // Null means reading the body failed; it is recorded like the other read errors.
            if (result.entireResponse == null) {
                throw new IOException("failed to read the response body");
            }

            if (TextUtils.isEmpty(result.entireResponse) == false) {
                // maxResponseLength가 0 이하이면 자르지 않음
                if (maxResponseLength > 0 && result.entireResponse.length() > maxResponseLength) {
                    result.responseStr = result.entireResponse.substring(0, maxResponseLength);
                } else {
                    result.responseStr = result.entireResponse;
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            result.exception = e;
            // Builds the class name, plus " : " and the message when there is one, e.g.
            // java.io.IOException : failed to read the response body.
            result.errorMessage = e.getClass().getName();
            if (TextUtils.isEmpty(e.getMessage()) == false) {
                result.errorMessage += " : " + e.getMessage();
            }
        } finally {
            stopWatch.stop();
            // Runs on success and on failure, so timing, stream release and client shutdown happen
            // on every call. Errors while closing or consuming are only printed.
            result.elapsedTimeInMillis = stopWatch.getElapsedTimeMillis();

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client.getConnectionManager() != null) {
                client.getConnectionManager().closeExpiredConnections();
                client.getConnectionManager().shutdown();
            }
        }

        return result;
    }

    /**
     * Does nothing when no exception is recorded. An IOException becomes InvalidResponseException.
     * Any other exception with status 403 or 404 becomes "expired", which the detect command maps
     * to onExpiredError; with any other status it is thrown as it is (a runtime exception).
     */
    public static void checkResult(Result result) throws NetworkException, InvalidResponseException {
        if (result.exception != null) {
            if (result.exception instanceof NetworkException) {
                throw (NetworkException)result.exception;
            } else if (result.exception instanceof IOException) {
                throw new InvalidResponseException(result.exception);
            } else if (result.statusCode == 403 || result.statusCode == 404) {
                throw new InvalidResponseException("expired");
            } else if (result.exception instanceof RuntimeException) {
                throw (RuntimeException)result.exception;
            }
        }
    }

    public static class Result {
        public Exception exception;
        public String responseStr;
        public String errorMessage;
        public long elapsedTimeInMillis;
        /**
         * Stays 0 when no response arrived.
         */
        public int statusCode;
        public String headerStr;
        public String entireResponse;
    }
}
