/*
 * Request strategy for DELETE: builds an HttpDelete for the URI with a gzip Accept-Encoding header
 * and no body.
 */
package jp.quatenex.android.common.http;

import jp.quatenex.android.common.http.HandyHttpClient.HttpRequestStrategy;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpDeleteRequestStrategy implements HttpRequestStrategy {

	@Override
	public HttpUriRequest getHttpUriRequest(String uri) {
		HttpDelete http = new HttpDelete(uri);
		HandyHttpHelper.addGzipAcceptEncoding(http);
		return http;
	}

}
