package com.linecorp.lineec.android.data.access.http.api;

import android.text.TextUtils;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.MessageUtils;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ExternalApiParam$Builder {
    /**
     * Provided for callers to pass to setCacheControl; the builder never applies it on its own.
     * max-age=0 asks HTTP caches to revalidate.
     */
    public final static String CACHE_CONTROL_FORCE_NETWORK = "max-age=0";

    private Object content;
    private String contentType;
    private String actionUnique;
    private String cacheControl;
    private String etag;
    private Map<String, String> headers;
    private ExternalApiParam$Raw raw;
    private String baseUrl;
    private String path;
    private String query;
    private Class<?> parsedClass;
    private BaseFragmentActivity activity;
    private BaseFragment fragment;
    private boolean ssl;

    public ExternalApiParam$Builder(final ExternalApiParam$Raw raw) {
        super();
        this.raw = raw;
        // The path starts as the raw template text, with placeholders unfilled, until setPath is
        // called; the query starts null and is left out of the URL.
        this.path = this.raw.path;
        this.parsedClass = raw.parsedClass;
        this.baseUrl = raw.baseUrl;
    }

    public ExternalApiParam$Builder setPath(Object ... arguments) {
        // Always formats from raw.path, so a second call replaces the earlier result instead of
        // building on it.
        this.path = MessageUtils.format(raw.path, arguments);
        return this;
    }

    public ExternalApiParam$Builder setQuery(Object ... arguments) {
        this.query = MessageUtils.format(raw.query, arguments);
        return this;
    }

    /**
     * Each non-null argument is URL-encoded as UTF-8 before formatting, for example "a b&c"
     * becomes "a+b%26c"; null arguments stay null. If encoding throws, the query is left as it
     * was.
     */
    public ExternalApiParam$Builder setEncodeQuery(Object ... arguments) {
        try {
            Object[] encoded = new Object[arguments.length];
            for (int i = 0, length = arguments.length; i < length; i++) {
                if (arguments[i] != null) {
                    encoded[i] = URLEncoder.encode(arguments[i].toString(), "UTF-8");
                }
            }
            this.query = MessageUtils.format(raw.query, encoded);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        return this;
    }

    /**
     * Used as given; it must carry its own leading "?" because create appends it directly after
     * the path.
     */
    public ExternalApiParam$Builder setFullQuery(String query) {
        this.query = query;
        return this;
    }

    public ExternalApiParam$Builder setContent(final BaseModel content) {
        this.content = content;
        return this;
    }

    public ExternalApiParam$Builder setContentType(final String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ExternalApiParam$Builder setActionUnique(final String actionUnique) {
        this.actionUnique = actionUnique;
        return this;
    }

    public ExternalApiParam$Builder setCacheControl(final String cacheControl) {
        this.cacheControl = cacheControl;
        return this;
    }

    public ExternalApiParam$Builder setEtag(final String etag) {
        this.etag = etag;
        return this;
    }

    public ExternalApiParam$Builder setHeaders(final Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public ExternalApiParam$Builder setActivity(final BaseFragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public ExternalApiParam$Builder setFragment(final BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * Replaces the template's base URL; leave out the scheme, since create adds it.
     */
    public ExternalApiParam$Builder setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ExternalApiParam$Builder setSSL(final boolean ssl) {
        this.ssl = ssl;
        return this;
    }

    public ExternalApiParam create() {
        StringBuilder url = new StringBuilder();
        if (ssl) {
            url.append("https://");
        } else {
            url.append("http://");
        }

        url.append(baseUrl);
        // An empty path or query is skipped; TEST has both empty, so its URL is just the scheme
        // plus the base URL.
        if (!TextUtils.isEmpty(path)) {
            url.append(path);
        }
        if (!TextUtils.isEmpty(query)) {
            url.append(query);
        }

        return new ExternalApiParam(raw.httpMethod, url.toString(), content, contentType,
                actionUnique, cacheControl, etag, headers, parsedClass, activity, fragment);
    }
}
