/*
 * Creates HttpURLConnection objects with ten-second connect and read timeouts and the given
 * User-Agent, or returns null when the URL is malformed or cannot be opened. The static block runs
 * once when the class loads, before any newInstance call.
 */
package com.linecorp.lineec.android.base.http;

import com.linecorp.lineec.android.base.util.PlatformUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AndroidHttpUrlConnection {
    static {
        // Keep-alive is switched off process-wide only when isFroyoOrHigher() returns false.
        if (!PlatformUtils.isFroyoOrHigher()) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    public static HttpURLConnection newInstance(String userAgent, String originalUrl) {
        URL url = null;
        try {
            url = new URL(originalUrl);
        } catch (MalformedURLException e) {
        }

        HttpURLConnection conn = null;
        if (url != null) {
            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
            }

            if (conn != null) {
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("User-Agent", userAgent);
            }
        }
        return conn;
    }
}
