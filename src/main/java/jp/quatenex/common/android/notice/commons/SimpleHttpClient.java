/*
 * Wraps one Apache DefaultHttpClient set up with the module's User-Agent, a UTF-8 content charset,
 * 20-second connect and read timeouts, redirect handling and the system proxy selector; get and
 * post run their requests through it. Callers pass each response to consumeContent when done, so
 * its connection can be released or reused.
 */
package jp.quatenex.common.android.notice.commons;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.FixedKeepAliveStrategy;
import unnamed.KeepAliveReuseStrategy;

/**
 * Small HTTP client of the notice module: one User-Agent, 20 s timeouts, redirects followed,
 * gzip accepted. Routes follow the system proxy settings (ProxySelector).
 */
public class SimpleHttpClient {

	/**
	 * In milliseconds: 20 * 1000 = 20000, used for both the connect timeout and the socket read
	 * timeout.
	 */
	private static final int TIMEOUT = 20 * 1000;

	private final HttpParams httpParams;
	private final DefaultHttpClient client;

	public SimpleHttpClient(String userAgent) {
		httpParams = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		httpParams.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
		ClientConnectionManager manager = HttpClientHelper.newSingleClientConnectionManager(httpParams);
		client = new DefaultHttpClient(manager, httpParams);
		client.setKeepAliveStrategy(new FixedKeepAliveStrategy(this));
		client.setReuseStrategy(new KeepAliveReuseStrategy(this));
		// Routes through ProxySelector.getDefault, so each request uses whatever proxy the system
		// settings give for its URL.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(manager.getSchemeRegistry(), ProxySelector.getDefault()));
	}

	public HttpParams getHttpParams() {
		return httpParams;
	}

	/**
	 * GET url with the parameters as query string.
	 */
	public HttpResponse get(String url, NameValuePairList params) throws IOException {
		// Null or empty params add nothing. Otherwise they are form-encoded as UTF-8 and joined
		// with '?', or with '&' when the URL already has a query. For example, url list?a=1 with b
		// set to "x y" gives list?a=1&b=x+y.
		String query = (params == null || params.isEmpty()) ? "" : URLEncodedUtils.format(params, "UTF-8");
		if (query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpGet get = new HttpGet(url);
		// Only GET asks for gzip, so only its response goes through GzipHttpResponseHelper; post
		// returns the response as it came.
		get.addHeader("Accept-Encoding", "gzip");
		return GzipHttpResponseHelper.checkAndSetGzipEntity(client.execute(get));
	}

	/**
	 * POST a text body.
	 */
	public HttpResponse post(String url, String body) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(body, "UTF-8"));
		return client.execute(post);
	}

	/**
	 * Releases the response's connection; a null response is ignored.
	 */
	public static void consumeContent(HttpResponse response) {
		if (response == null || response.getEntity() == null) {
			return;
		}
		try {
			// Consuming the entity lets the connection manager reuse or release the connection; an
			// IOException at this point is ignored, because the response is finished with.
			response.getEntity().consumeContent();
		} catch (IOException e) {
			// ignore
		}
	}
}
