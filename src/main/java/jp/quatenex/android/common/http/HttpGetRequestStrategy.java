/*
 * Default request strategy of HandyHttpClientImpl: builds an HttpGet for the URI with a gzip
 * Accept-Encoding header.
 */
package jp.quatenex.android.common.http;

import jp.quatenex.android.common.http.HandyHttpClient.HttpRequestStrategy;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpGetRequestStrategy implements HttpRequestStrategy {

	@Override
	public HttpUriRequest getHttpUriRequest(String uri) {
		HttpGet httpGet = new HttpGet(uri);
		HandyHttpHelper.addGzipAcceptEncoding(httpGet);
		return httpGet;
	}

}
