/*
 * Contract for a reusable HTTP client: a pluggable strategy builds each request from a URI, and
 * the client executes it and exposes its parameters and cookies.
 */
package jp.quatenex.android.common.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

public interface HandyHttpClient {

	void setHttpReqeustStategy(HttpRequestStrategy strategy);
	
	HttpResponse getHttpResponse(String uri);
	
	HttpParams getHttpParams();
	
	CookieStore getCookieStore();
	
	void setCookieStore(CookieStore cs);
	
	void close();
	
	public interface HttpRequestStrategy {
		/**
		 * Called once per request with the target URI.
		 */
		HttpUriRequest getHttpUriRequest(String uri);
	}
}
