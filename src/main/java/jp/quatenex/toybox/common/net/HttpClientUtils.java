package jp.quatenex.toybox.common.net;

import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Small helpers around Apache HttpClient requests and responses. Every method accepts null and
 * swallows the failures of cleanup, so callers can use them in catch and finally blocks.
 */
public final class HttpClientUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

    private static final Pattern IPV6 = Pattern.compile("^\\[?[0-9a-fA-F]*:[0-9a-fA-F:.]*\\]?$");

    private HttpClientUtils() {
    }

    /**
     * Aborts the request, dropping its connection.
     */
    public static void abort(final HttpUriRequest request) {
        if (request == null) {
            return;
        }
        try {
            request.abort();
        } catch (final Exception e) {
            // ignore
        }
    }

    /**
     * Reads the rest of the response body, so the connection can be reused.
     */
    public static void consumeContent(final HttpResponse response) {
        if (response == null) {
            return;
        }
        final HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        try {
            entity.consumeContent();
        } catch (final Exception e) {
            // ignore
        }
    }

    public static boolean isHttpsScheme(final String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }

    /**
     * True for an IPv4 or IPv6 literal, false for a host name.
     */
    public static boolean isIPAddress(final String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        return IPV4.matcher(host).matches() || IPV6.matcher(host).matches();
    }
}
