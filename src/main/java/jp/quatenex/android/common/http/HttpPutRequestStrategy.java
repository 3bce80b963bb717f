/*
 * Form-encoded PUT variant: keeps the parent's header and parameter handling and swaps only the
 * method for an HttpPut with gzip Accept-Encoding.
 */
package jp.quatenex.android.common.http;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPut;

public class HttpPutRequestStrategy extends HttpPostRequestStrategy {

	@Override
	protected HttpEntityEnclosingRequestBase getRequestBase(String uri) {
		HttpPut http = new HttpPut(uri);
		HandyHttpHelper.addGzipAcceptEncoding(http);
		return http;
	}
}
