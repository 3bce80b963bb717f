package com.linecorp.lineec.android.helper;

import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The headers of the shopping API's requests (and of its web pages):
 * X-Line-ChannelToken (the user's access token), X-User-Type ("S" for a seller request, "B"
 * otherwise) and X-Unique-Key (one per request, so that the server sees a re-sent POST as the
 * same request). Each append returns the map it was given, or a new one when it was null.
 */
public class ApiRequestHeaderHelper {
    public static final String HEADER_CHANNEL_TOKEN = "X-Line-ChannelToken";
    public static final String HEADER_USER_TYPE = "X-User-Type";
    public static final String HEADER_UNIQUE_KEY = "X-Unique-Key";

    private static Map<String, String> orNew(Map<String, String> headers) {
        return headers != null ? headers : new HashMap<String, String>();
    }

    public static Map<String, String> appendDefaultChannelToken(Map<String, String> headers) {
        headers = orNew(headers);
        String token = LoginFacade.getAccessToken();
        if (token != null) {
            headers.put(HEADER_CHANNEL_TOKEN, token);
        }
        return headers;
    }

    public static Map<String, String> appendUserType(boolean seller, Map<String, String> headers) {
        headers = orNew(headers);
        headers.put(HEADER_USER_TYPE, seller ? "S" : "B");
        return headers;
    }

    /** Keeps a key the caller set; else a new one. */
    public static Map<String, String> appendDefaultUniqueKey(Map<String, String> headers) {
        headers = orNew(headers);
        if (!headers.containsKey(HEADER_UNIQUE_KEY)) {
            headers.put(HEADER_UNIQUE_KEY, UUID.randomUUID().toString());
        }
        return headers;
    }

    /** For the app's own web pages: the token when logged in, and the buyer user type. */
    public static Map<String, String> createDefaultHeaderMap() {
        Map<String, String> headers = new HashMap<String, String>();
        if (LoginFacade.isLogined()) {
            appendDefaultChannelToken(headers);
        }
        return appendUserType(false, headers);
    }
}
