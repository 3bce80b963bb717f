/*
 * Immutable description of one external request for ExternalApiAccess. The constructor is
 * protected, so code outside this package and its subclasses goes through
 * ExternalApiParam$Builder. The builder has already assembled the full URL with scheme, path and
 * query.
 */
package com.linecorp.lineec.android.data.access.http.api;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.access.DataParam;

import java.util.Map;

public class ExternalApiParam implements DataParam {

    public final String httpMethod;
    /**
     * The finished URL; ExternalApiAccess sends it unchanged.
     */
    public final String url;
    public final Object content;
    public final String contentType;
    public final String actionUnique;
    public final String cacheControl;
    /**
     * Sent as given with the request; ExternalApiAccess never stores the reply's etag.
     */
    public final String etag;
    public final Map<String, String> headers;
    public final Class<?> parsedClass;
    /**
     * Together with fragment, this is checked before and after the send; once destroyed, the
     * request is skipped or its result discarded.
     */
    public final BaseFragmentActivity activity;
    public final BaseFragment fragment;

    /**
     * @param activity
     *            Activity caller
     */
    protected ExternalApiParam(final String httpMethod, final String url,
            final Object content, final String contentType, final String actionUnique,
            final String cacheControl, final String etag, final Map<String, String> headers, final Class<?> parsedClass, final BaseFragmentActivity activity,
            final BaseFragment fragment) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.content = content;
        this.contentType = contentType;
        this.actionUnique = actionUnique;
        this.cacheControl = cacheControl;
        this.etag = etag;
        this.headers = headers;
        this.parsedClass = parsedClass;
        this.activity = activity;
        this.fragment = fragment;
    }

}
