/*
 * Wraps an Apache DefaultHttpClient over a thread-safe connection manager with fixed timeouts, no
 * automatic redirects and a process-wide User-Agent. One of the static init methods must fill
 * userAgent before any instance is built, because the constructor asserts it is non-null. Each
 * getHttpResponse call asks the current strategy (GET by default) for a request, executes it and
 * accepts only a 200 response, aborting the request on any failure.
 */
package jp.quatenex.android.common.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.common.exception.InvalidStatusCodeException;
import jp.quatenex.android.common.exception.NetworkException;
import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.net.HttpClientHelper;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import jp.quatenex.android.commons.net.FixedSSLSocketFactory;

public class HandyHttpClientImpl implements HandyHttpClient {
	
	public static final String TAG = "HandyHttpClient";
	
	public static final LogObject LOG = new LogObject(TAG);
	
	/**
	 * Shared by all instances and read only in the constructor, so a later change affects only
	 * clients built afterwards.
	 */
	public static String userAgent = null;
	
	HttpParams params;
	
	ClientConnectionManager connectionManager;
	
	DefaultHttpClient httpClient;
	
	/**
	 * Once getHttpResponse installs the GET default, later calls keep using it until
	 * setHttpReqeustStategy replaces it.
	 */
	HttpRequestStrategy strategy = null;

	public HandyHttpClientImpl(SchemeRegistry schemeRegistry) {
		// A null registry falls back to plain HTTP on port 80 and HTTPS on port 443.
		SchemeRegistry registry = schemeRegistry == null ? newDefaultSchemeRegistry() : schemeRegistry;
		
		params = new BasicHttpParams();
		// Stale-connection checks are skipped on each request; the connect and read timeouts are
		// each 20 * 1000 = 20000 ms.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Redirects are not followed, so a 3xx reply reaches checkHttpResponse and is rejected as
		// a non-200 status.
		HttpClientParams.setRedirecting(params, false);
		// Fails unless an init method ran first.
		AssertException.assertNotNull(userAgent);
		HttpProtocolParams.setUserAgent(params, userAgent);
		
		connectionManager = new ThreadSafeClientConnManager(params, registry);
		httpClient = new DefaultHttpClient(connectionManager, params);
	}

	public HandyHttpClientImpl() {
		this(null);
	}
	
	protected static SchemeRegistry newDefaultSchemeRegistry() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new FixedSSLSocketFactory(), 443));
        return registry;
	}

	/**
	 * Builds the User-Agent from the last package segment, the version name, the SDK level, the
	 * locale and the device; for package a.b.myapp with locale en_US, it starts
	 * "androidapp.myapp/" and contains "en-US". A missing package entry becomes an
	 * AssertException.
	 */
	@Deprecated
	public static void init(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			throw new AssertException(e);
		}
		String locale = context.getResources().getConfiguration().locale.toString().replace("_", "-");
		userAgent = String.format("androidapp.%s/%s (Linux; U; Android %s; %s; %s Build/%s)", 
				packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length()),
				packageInfo.versionName, Build.VERSION.SDK_INT, locale, Build.MODEL, Build.ID);
	}
	
	public static void init(Context context, String appName) {
		userAgent = HttpClientHelper.makeUserAgent(context, appName);
	}

	@Override
	public HttpParams getHttpParams() {
		return httpClient.getParams();
	}

	@Override
	public void setCookieStore(CookieStore cs) {
		httpClient.setCookieStore(cs);
	}

	@Override
	public CookieStore getCookieStore() {
		return httpClient.getCookieStore();
	}
	
	@Override
	public void setHttpReqeustStategy(HttpRequestStrategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public HttpResponse getHttpResponse(String uri) {
		if (AppConfig.isDebug()) {
			LOG.debug("getHttpResponse() : " + uri);
		}
		// Installs the GET strategy on the instance itself, not just for this call.
		if(strategy == null) {
			strategy = new HttpGetRequestStrategy();
		}
		
		HttpUriRequest uriRequest = strategy.getHttpUriRequest(uri);
		
		if (AppConfig.isDebug()) {
			LOG.verbose("getHttpResponse() : headers");
			for (Header header : uriRequest.getAllHeaders()) {
				LOG.verbose(" " + header.getName() + " : " + header.getValue());
			}
		}
		
		HttpResponse response = null; 
		// Any execution failure, checked or not, aborts the request to free its connection and is
		// rethrown as a NetworkException.
		try {
			response = httpClient.execute(uriRequest);
		} catch (Exception e) {
			uriRequest.abort();
			throw new NetworkException(e);
		}
		// A rejected response also aborts the request so its unread connection is released; the
		// original exception then propagates unchanged.
		try {
			checkHttpResponse(response);
		} catch (RuntimeException e) {
			uriRequest.abort();
			throw e;
		}
		return response;
	}

	/**
	 * Requires a non-null response with a status line and the status code 200 (HttpStatus.SC_OK);
	 * any other code, even 201 or 204, fails.
	 */
	protected void checkHttpResponse(HttpResponse response) {
		InvalidResponseException.checkNotNull(response);
		InvalidResponseException.checkNotNull(response.getStatusLine());
		InvalidStatusCodeException.checkEquals(HttpStatus.SC_OK, response.getStatusLine().getStatusCode());
	}

	@Override
	public void close() {
		// Shuts down the connection manager shared with httpClient, closing its pooled
		// connections.
		if (httpClient != null) {
			connectionManager.shutdown();
		}
	}

}
