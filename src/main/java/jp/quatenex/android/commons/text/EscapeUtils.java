package jp.quatenex.android.commons.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EscapeUtils {

    private EscapeUtils() {
    }

    /**
     * Encodes a query parameter value as UTF-8 form data. A null value gives an empty string.
     */
    public static String encodeUrl(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
