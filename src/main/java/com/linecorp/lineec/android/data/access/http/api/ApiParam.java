/*
 * Holds one fully resolved API request: the method, the finished URL, the body and its type,
 * headers, cache and ETag settings, the class the reply is parsed into, and the activity or
 * fragment tied to the call. Instances come from ApiParam$Builder.create() through the protected
 * constructor, and every field is public and final.
 */
package com.linecorp.lineec.android.data.access.http.api;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.access.DataParam;
import com.linecorp.lineec.android.data.model.Response;

import java.util.Locale;
import java.util.Map;

/**
 * API에 전달하는 모든 변수를 포함하는 클래스.
 */
public class ApiParam implements DataParam {

    /**
     * Zero-pads the current time in milliseconds to at least 15 digits, so 1234567890123 becomes
     * "001234567890123". Locale.US keeps the digits ASCII, and two calls in the same millisecond
     * return the same string.
     */
    public static String getActionUniqueId() {
        return String.format(Locale.US, "%015d", System.currentTimeMillis());
    }

    public final String httpMethod;
    public final String url;
    public final Object content; // request body
    public final String contentType;

    public final String actionUnique;
    public final String cacheControl;// cache-control 헤더
    public final boolean useEtag; // Cached response headers를 받고 Etag header가 있을 경우 해당 데이터를 사용할지 결정

    // Http Auth Header 추가할때 필요한 변수들
    public final boolean needChannelAccessToken;
    public final Map<String, String> headers;

    public final Class<? extends Response<?>> parsedClass;

    public final BaseFragmentActivity activity;
    public final BaseFragment fragment;

    /**
     * Stores each reference as given, so the headers map and the content object are the same
     * instances the builder held.
     */
    protected ApiParam(String httpMethod, String url, Object content, String contentType, String actionUnique, String cacheControl, boolean useEtag, boolean needChannelAccessToken,
                       Map<String, String> headers, Class<? extends Response<?>> parsedClass, BaseFragmentActivity activity, BaseFragment fragment) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.content = content;
        this.contentType = contentType;
        this.actionUnique = actionUnique;
        this.cacheControl = cacheControl;
        this.useEtag = useEtag;
        this.needChannelAccessToken = needChannelAccessToken;
        this.headers = headers;
        this.parsedClass = parsedClass;
        this.activity = activity;
        this.fragment = fragment;
    }
}
