/*
 * Opens POST connections with 120-second connect and read timeouts, input and output enabled, and
 * two headers copied from the caller's map. For HTTPS URLs it installs the socket factory supplied
 * by MySSLSocketFactory, and any failure there is rethrown as an IOException whose message drops
 * the cause. The connection is returned before it connects, so the caller writes the body and
 * reads the response.
 */
package com.linecorp.lineec.android.obs.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ShopHttpUrlConnectionFactory {

    private ShopHttpUrlConnectionFactory() {
    }

    public static final HttpURLConnection openPostConnection(String urlString, Map<String, String> headers)
            throws IOException {
        URL targetUrl = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) targetUrl.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setConnectTimeout(120 * 1000);
        urlConnection.setReadTimeout(120 * 1000);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);

        // Only these two keys are read from the map; any other entries are ignored.
        urlConnection.setRequestProperty("X-Line-ChannelToken",
                headers.get("X-Line-ChannelToken"));
        urlConnection.setRequestProperty("X-ShopId",
                headers.get("X-ShopId"));

        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection connection = (HttpsURLConnection) urlConnection;

            try {
                connection.setSSLSocketFactory(MySSLSocketFactory.getSSLSocketFactory());
            } catch (Exception e) {
                throw new IOException("failed getSSLSocketFactory");
            }
        }

        return urlConnection;
    }
}
