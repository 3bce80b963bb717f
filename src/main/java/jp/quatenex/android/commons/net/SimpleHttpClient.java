/*
 * Wraps an Apache DefaultHttpClient with GET and POST helpers that take query or form parameters
 * and per-request headers. Every call funnels through request(), which adds the headers and
 * executes the request. It then either returns a 2xx response, gzip-decoded when useGzip is set,
 * or drains the body and throws FailResponseException. The AndConsume, getText/postText and
 * getBitmap variants then read or discard the body so the connection can be reused. Params are
 * cloned per instance from a lazily built static default, and close() shuts down the connection
 * manager.
 */
package jp.quatenex.android.commons.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.Constants;
import jp.quatenex.android.commons.annotation.NotThreadSafe;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.nstat.Session;
import jp.quatenex.android.commons.text.EscapeUtils;
import jp.quatenex.toybox.common.net.GzipHttpRequestInterceptor;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 간단한 기능의 (multithread)HttpClient.<br>
 * 파라미터를 쉽게 처리하고 매 요청마다 헤더를 쉽게 추가하는 기능을 제공한다.
 */
@NotThreadSafe
public class SimpleHttpClient implements Closeable {

    /**
     * Shared template built on first use. Each client clones it, so a per-client user agent never
     * touches the shared copy.
     */
    private static volatile BasicHttpParams defaultParams;
    private static final LogObject log = new LogObject(SimpleHttpClient.class.getSimpleName());

    public static final int DEFAULT_CONNECTION_TIMEOUT = 20000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 20000;

    /**
     * Typed null that steers get, getText and getBitmap to the single-NameValuePair overload,
     * which skips query building when the pair is null.
     */
    public static final NameValuePair NULL_PARAM = null;

    protected final DefaultHttpClient client;
    protected final boolean useGzip;

    public SimpleHttpClient() {
        this(Constants.NULL_STR);
    }

    public SimpleHttpClient(String userAgent) {
        this(userAgent, true, false);
    }

    public SimpleHttpClient(Session session) {
        this(HttpClientHelper.getCachedUserAgent(session));
    }

    /**
     * Order matters: params (cloned defaults, user agent, customize hook) are built first because
     * the connection manager and the client are both created from that same object.
     * singleConnection selects a SingleClientConnManager, which holds one connection; otherwise a
     * pooled ThreadSafeClientConnManager is used.
     */
    public SimpleHttpClient(String userAgent, boolean useGzip, boolean singleConnection) {
        HttpParams params = initHttpParams(userAgent);

        ClientConnectionManager connectionManager;
        if (singleConnection) {
            connectionManager = HttpClientHelper.newSingleClientConnectionManager(params);
        } else {
            connectionManager = HttpClientHelper.newMultiClientConnectionManager(params);
        }

        this.client = new DefaultHttpClient(connectionManager, params);
        this.useGzip = useGzip;

        // Gzip handling has two sides: the interceptor is attached to outgoing requests here, and
        // request() checks the same flag before wrapping gzip-encoded 2xx bodies.
        if (useGzip) {
            client.addRequestInterceptor(GzipHttpRequestInterceptor.getInstance());
        }
    }

    public SimpleHttpClient(Session session, boolean useGzip, boolean singleConnection) {
        this(HttpClientHelper.getCachedUserAgent(session), useGzip, singleConnection);
    }

    public static void consumeContent(HttpResponse response) {
        if (response != null) {
            consumeContent(response.getEntity());
        }
    }

    /**
     * Releases the body so its connection can go back to the manager. A null response or null
     * entity is tolerated, and any exception while consuming is only logged.
     */
    public static void consumeContent(final HttpEntity entity) {
        if (entity != null) {
            try {
                entity.consumeContent();

            } catch (Exception ignored) {
                log.verbose(ignored);
            }
        }
    }

    /**
     * Expects a non-null response with an entity; otherwise a NullPointerException escapes. The
     * stream is closed and the entity consumed in finally whether or not decoding succeeds, and
     * BitmapFactory returns null for data it cannot decode.
     */
    public static Bitmap extractEntityBitmap(HttpResponse response) throws Exception {
        HttpEntity entity = null;
        InputStream input = null;

        try {
            entity = response.getEntity();
            input = new BufferedInputStream(entity.getContent());

            return BitmapFactory.decodeStream(input);

        } finally {
            if (input != null) {
                try {
                    input.close();

                } catch (Exception ignored) {
                    log.verbose(ignored);
                }
            }

            consumeContent(entity);
        }
    }

    public static String extractEntityText(HttpResponse response) throws Exception {
        HttpEntity entity = null;
        try {
            entity = response.getEntity();
            // UTF-8 is only the fallback charset, used when the entity declares none. The entity
            // is consumed afterwards even if reading fails.
            String text = EntityUtils.toString(entity, "UTF-8");
            return text;

        } finally {
            consumeContent(entity);
        }
    }

    protected static String makeUrl(final String baseUrl, final NameValuePair pair) {
        boolean hasQueryString = baseUrl.indexOf('?') > 0;

        StringBuilder buf = new StringBuilder(baseUrl.length() + 30).append(baseUrl).append(
                hasQueryString ? '&' : '?').append(pair.getName()).append('=')
                .append(EscapeUtils.encodeUrl(pair.getValue()));
        return buf.toString();
    }

    protected static String makeUrl(final String baseUrl, final List<NameValuePair> params) {
        boolean hasQueryString = baseUrl.indexOf('?') > 0;

        // Capacity assumes about 30 characters per pair; the builder grows if more is needed.
        StringBuilder buf = new StringBuilder(baseUrl.length() + params.size() * 30);
        buf.append(baseUrl);

        for (int i = 0, size = params.size(); i < size; i++) {
            NameValuePair pair = params.get(i);
            if (!hasQueryString) {
                hasQueryString = true;
                buf.append('?');
            } else {
                buf.append('&');
            }
            buf.append(pair.getName()).append('=').append(EscapeUtils.encodeUrl(pair.getValue()));
        }

        return buf.toString();
    }

    /**
     * On any failure while cloning or setting the user agent, fresh defaults are returned without
     * the user agent.
     */
    private static BasicHttpParams buildHttpParams(String userAgent) {
        BasicHttpParams params;
        try {
            // Built once here, then reused for every later client.
            if (defaultParams == null) {
                defaultParams = createDefaultHttpParams();
            }

            params = (BasicHttpParams) defaultParams.clone();
            if (StringUtils.isNotEmpty(userAgent)) {
                HttpProtocolParams.setUserAgent(params, userAgent);
            }

        } catch (Exception ignored) {
            log.verbose(ignored);

            params = createDefaultHttpParams();
        }
        return params;
    }

    private static BasicHttpParams createDefaultHttpParams() {
        BasicHttpParams params;
        params = new BasicHttpParams();
        // Pooled connections are reused without a stale check. Both timeouts are in milliseconds,
        // so each is 20 s, and the client follows redirects itself.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        return params;
    }

    /**
     * Shuts down the connection manager and closes its connections; the method is declared final,
     * so subclasses cannot skip this step.
     */
    @Override
    public final void close() {
        // shutdown connection manager
        client.getConnectionManager().shutdown();
    }

    public HttpResponse get(String url) throws Exception {
        return get(url, null, NULL_PARAM);
    }

    public HttpResponse get(String url, NameValuePair param) throws Exception {
        return get(url, null, param);
    }

    public HttpResponse get(String url, List<NameValuePair> params) throws Exception {
        return get(url, null, params);
    }

    /**
     * A null param leaves url unchanged; otherwise the pair is added as a query pair.
     */
    public HttpResponse get(String url, List<Header> headers, NameValuePair param) throws Exception {
        String realUrl;
        if (param != null) {
            realUrl = makeUrl(url, param);

        } else {
            realUrl = url;
        }

        return request(new HttpGet(realUrl), headers);
    }

    public HttpResponse get(String url, List<Header> headers, List<NameValuePair> params) throws Exception {
        String realUrl;
        // Null or empty params leave url untouched, so no stray '?' is appended.
        if (params != null && !params.isEmpty()) {
            realUrl = makeUrl(url, params);

        } else {
            realUrl = url;
        }

        return request(new HttpGet(realUrl), headers);
    }

    /**
     * Issues the request only for its side effect. The body is discarded, but a non-2xx status
     * still throws FailResponseException.
     */
    public void getAndConsume(String url) throws Exception {
        consumeContent(get(url));
    }

    public void getAndConsume(String url, NameValuePair param) throws Exception {
        consumeContent(get(url, param));
    }

    public void getAndConsume(String url, List<NameValuePair> params) throws Exception {
        consumeContent(get(url, params));
    }

    public void getAndConsume(String url, List<Header> headers, NameValuePair param) throws Exception {
        consumeContent(get(url, headers, param));
    }

    public void getAndConsume(String url, List<Header> headers, List<NameValuePair> params) throws Exception {
        consumeContent(get(url, headers, params));
    }

    public Bitmap getBitmap(String url) throws Exception {
        return getBitmap(url, NULL_PARAM);
    }

    public Bitmap getBitmap(String url, NameValuePair param) throws Exception {
        HttpResponse response = get(url, null, param);
        return extractEntityBitmap(response);
    }

    public Bitmap getBitmap(String url, List<NameValuePair> params) throws Exception {
        HttpResponse response = get(url, null, params);
        return extractEntityBitmap(response);
    }

    public String getText(String url) throws Exception {
        return getText(url, null, NULL_PARAM);
    }

    public String getText(String url, NameValuePair param) throws Exception {
        return getText(url, null, param);
    }

    public String getText(String url, List<NameValuePair> params) throws Exception {
        return getText(url, null, params);
    }

    public String getText(String url, List<Header> headers, NameValuePair param)
            throws Exception {
        HttpResponse response = get(url, headers, param);
        return extractEntityText(response);
    }

    public String getText(String url, List<Header> headers, List<NameValuePair> params)
            throws Exception {
        HttpResponse response = get(url, headers, params);
        return extractEntityText(response);
    }

    /**
     * {@link HttpParams} 를 가져온다.
     * 
     * @return HttpParams {@link HttpParams}
     */
    @SuppressWarnings("deprecation")
    public HttpParams getHttpParams() {
        // Returns the params object passed to DefaultHttpClient in the constructor, with the
        // customized defaults.
        return client.getParams();
    }

    public HttpResponse request(HttpUriRequest req) throws FailResponseException, Exception {
        // Request URIs are logged only in debug builds.
        if (AppConfig.isDebug()) {
            log.verbose(req.getURI());
        }

        HttpResponse response = client.execute(req);

        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        // Only 2xx counts as success. Anything else, including a 3xx the client did not follow
        // such as 304, first has its body drained so the connection is released, then surfaces as
        // FailResponseException with that code.
        if (200 <= statusCode && statusCode < 300) {
            // success case
            return useGzip ? GzipHttpResponseHelper.checkAndSetGzipEntity(response)
                    : response;

        } else {
            // fail case (ex. 304, ...)
            consumeContent(response);
            throw new FailResponseException(statusCode);
        }
    }

    public HttpResponse request(HttpUriRequest req, List<Header> headers)
            throws FailResponseException, Exception {
        // Headers are added, not set, so they sit next to any the request already carries; a null
        // or empty list adds nothing.
        if (headers != null && !headers.isEmpty()) {
            for (int i = 0, size = headers.size(); i < size; i++) {
                req.addHeader(headers.get(i));
            }
        }

        return request(req);
    }

    public HttpResponse post(String url) throws Exception {
        // The casts select the HttpEntity overload; with a null entity the POST is sent without a
        // body.
        return post(url, (List<Header>) null, (HttpEntity) null);
    }

    public HttpResponse post(String url, NameValuePair param) throws Exception {
        return post(url, null, param);
    }

    public HttpResponse post(String url, List<NameValuePair> params) throws Exception {
        return post(url, null, params);
    }

    public HttpResponse post(String url, HttpEntity entity) throws Exception {
        return post(url, null, entity);
    }

    public HttpResponse post(String url, List<Header> headers, NameValuePair param)
            throws Exception {
        // A single pair is wrapped in a one-element list so it takes the same form-encoding path;
        // a null pair means no body.
        NameValuePairList nvpList = null;
        if (param != null) {
            nvpList = new NameValuePairList(1).append(param);
        }
        return post(url, headers, nvpList);
    }

    public HttpResponse post(String url, List<Header> headers, List<NameValuePair> params)
            throws Exception {
        HttpEntity entity = null;
        if (params != null && !params.isEmpty()) {
            // Params become an application/x-www-form-urlencoded body in UTF-8; null or empty
            // params yield no entity.
            entity = new UrlEncodedFormEntity(params, "UTF-8");
        }
        return post(url, headers, entity);
    }

    public HttpResponse post(String url, List<Header> headers, HttpEntity requestEntity)
            throws Exception {
        HttpPost post = new HttpPost(url);
        post.setEntity(requestEntity);
        return request(post, headers);
    }

    public void postAndConsume(String url) throws Exception {
        consumeContent(post(url));
    }

    public void postAndConsume(String url, NameValuePair param) throws Exception {
        consumeContent(post(url, param));
    }

    public void postAndConsume(String url, List<NameValuePair> params) throws Exception {
        consumeContent(post(url, params));
    }

    public void postAndConsume(String url, HttpEntity entity) throws Exception {
        consumeContent(post(url, entity));
    }

    public void postAndConsume(String url, List<Header> headers, NameValuePair param)
            throws Exception {
        consumeContent(post(url, headers, param));
    }

    public void postAndConsume(String url, List<Header> headers, List<NameValuePair> params)
            throws Exception {
        consumeContent(post(url, headers, params));
    }

    public void postAndConsume(String url, List<Header> headers, HttpEntity requestEntity)
            throws Exception {
        consumeContent(post(url, headers, requestEntity));
    }

    public String postText(String url) throws Exception {
        // A failed status throws before any reading; otherwise the body is read as text and then
        // consumed.
        HttpResponse response = post(url);
        return extractEntityText(response);
    }

    public String postText(String url, NameValuePair param) throws Exception {
        HttpResponse response = post(url, param);
        return extractEntityText(response);
    }

    public String postText(String url, List<NameValuePair> params) throws Exception {
        HttpResponse response = post(url, params);
        return extractEntityText(response);
    }

    public String postText(String url, HttpEntity entity) throws Exception {
        HttpResponse response = post(url, entity);
        return extractEntityText(response);
    }

    public String postText(String url, List<Header> headers, NameValuePair param)
            throws Exception {
        HttpResponse response = post(url, headers, param);
        return extractEntityText(response);
    }

    public String postText(String url, List<Header> headers, List<NameValuePair> params)
            throws Exception {
        HttpResponse response = post(url, headers, params);
        return extractEntityText(response);
    }

    public String postText(String url, List<Header> headers, HttpEntity entity)
            throws Exception {
        HttpResponse response = post(url, headers, entity);
        return extractEntityText(response);
    }

    /**
     * http 기본 파라미터를 가져온다.
     * 
     * {@link #initHttpParams}를 재정의 할 수 없다면 이 메소드를 사용하여 기본 파라미터를 입맛에 맞게 수정할 수 있다.
     * 
     * @param defaultParams
     *            기본값
     * @return custom default params instance.
     */
    protected HttpParams customizeInitialHttpParams(final HttpParams defaultParams) {
        // This hook is called during construction, before subclass fields are initialized, so
        // overrides must rely only on the given params. The returned object, not necessarily the
        // argument, is the one the client uses.
        return defaultParams;
    }

    /**
     * Final, so the build-then-customize order stays fixed.
     */
    protected final HttpParams initHttpParams(String userAgent) {
        final HttpParams defaultParams = buildHttpParams(userAgent);
        return customizeInitialHttpParams(defaultParams);
    }

    @Deprecated
    protected void initHttpParams() {
        // do nothing !!!
    }

    /**
     * Cookies are held by the wrapped client; replacing the store affects later requests made
     * through this instance.
     */
    public CookieStore getCookieStore() {
        return client.getCookieStore();
    }

    public void setCookieStore(CookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }

}
