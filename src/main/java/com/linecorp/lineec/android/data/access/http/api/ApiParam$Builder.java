/*
 * Assembles an ApiParam from one ApiParam$Raw endpoint plus per-call settings. The constructor
 * copies the endpoint's path template and response class and sets defaults: the shopping base URL,
 * https, a non-seller caller, a channel access token required, and no ETag use. Chained setters
 * each overwrite one field. create() then passes the headers through the user-type helper and
 * joins scheme, base URL, path and query into the final URL. Path and query arguments are separate
 * lists, and each is numbered from {0} in its own template.
 */
package com.linecorp.lineec.android.data.access.http.api;

import android.text.TextUtils;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.MessageUtils;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.Response;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ApiParam$Builder {
        /**
         * Passed to setCacheControl, a max-age of zero tells caches that the client will not
         * accept a stored response without revalidation.
         */
        public static final String CACHE_CONTROL_FORCE_NETWORK = "max-age=0";

        private ApiParam$Raw raw;

        private String path;
        private String query;
        private Object content;
        private String contentType;

        private String actionUnique;
        private String cacheControl;

        private Map<String, String> headers;

        private Class<? extends Response<?>> parsedClass;

        private BaseFragmentActivity activity;
        private BaseFragment fragment;

        private String baseUrl;

        private boolean useEtag;
        private boolean useSsl;
        private boolean seller; // for Seller API
        private boolean needChannelAccessToken;

        public ApiParam$Builder(ApiParam$Raw request) {
            raw = request;

            // Until setPath runs, the raw template is used unchanged, so a template with a
            // placeholder such as "/shop/{0}" would reach the URL unfilled.
            path = raw.urlTemplate;
            parsedClass = request.parsedClass;

            baseUrl = Environments.SHOPPING_API_BASE_URL;
            useSsl = true;
            seller = false;
            needChannelAccessToken = true;

            useEtag = false;
        }

        /**
         * Formats from raw.urlTemplate each time, not from the current path, so a second call
         * replaces the first instead of filling what is left.
         */
        public ApiParam$Builder setPath(Object... values) {
            path = MessageUtils.format(raw.urlTemplate, values);
            return this;
        }

        /**
         * Values are inserted as given, with no escaping, so a value containing '&' or '=' changes
         * the structure of the query; setEncodeQuery avoids this.
         */
        public ApiParam$Builder setQuery(Object... values) {
            query = MessageUtils.format(raw.queryTemplate, values);
            return this;
        }

        /**
         * URL-encodes each non-null value as UTF-8 before formatting, so a space becomes '+'. Null
         * entries stay null in the new array because it starts out all null.
         */
        public ApiParam$Builder setEncodeQuery(Object... values) {
            try {
                Object[] newValues = new Object[values.length];
                for (int i = 0; i < values.length; ++i) {
                    if (values[i] != null) {
                        newValues[i] = URLEncoder.encode(values[i].toString(), "UTF-8");
                    }
                }

                query = MessageUtils.format(raw.queryTemplate, newValues);
            } catch (UnsupportedEncodingException e) {
                //Never
            }
            return this;
        }

        /**
         * The string is appended to the URL verbatim, so it must carry its own leading '?', as the
         * templates do; null or "" adds nothing in create().
         */
        public ApiParam$Builder setFullQuery(String query) {
            this.query = query;
            return this;
        }

        public ApiParam$Builder setContent(BaseModel model) {
            content = model;
            return this;
        }

        public ApiParam$Builder setContentType(String type) {
            this.contentType = type;
            return this;
        }

        public ApiParam$Builder setActionUnique(String actionUnique) {
            this.actionUnique = actionUnique;
            return this;
        }

        public ApiParam$Builder setCacheControl(String cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        public ApiParam$Builder setUseEtag(boolean use) {
            useEtag = use;
            return this;
        }

        public ApiParam$Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ApiParam$Builder setActivity(BaseFragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public ApiParam$Builder setFragment(BaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public ApiParam$Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiParam$Builder setSSL(boolean useSsl) {
            this.useSsl = useSsl;
            return this;
        }

        public ApiParam$Builder setSeller(boolean seller) {
            this.seller = seller;
            return this;
        }

        public ApiParam$Builder setNeedChannelAccessToken(boolean needAuth) {
            this.needChannelAccessToken = needAuth;
            return this;
        }

        public ApiParam create() {
            // The returned map replaces the field, so calling create() a second time passes the
            // previous result back into the helper.
            headers = ApiRequestHeaderHelper.appendUserType(seller, headers);

            StringBuilder buf = new StringBuilder();
            if (useSsl) {
                buf.append("https://");
            } else {
                buf.append("http://");
            }

            // The base URL goes straight after the scheme and before a path that starts with '/',
            // so it must hold neither a scheme nor a trailing slash.
            buf.append(baseUrl);

            if (!TextUtils.isEmpty(path)) {
                buf.append(path);
            }

            if (!TextUtils.isEmpty(query)) {
                buf.append(query);
            }

            return new ApiParam(raw.httpMethod, buf.toString(), content, contentType, actionUnique, cacheControl,
                    useEtag, needChannelAccessToken, headers, parsedClass, activity, fragment);
        }
    }
