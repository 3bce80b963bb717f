/*
 * Sends the JSON body set on the parent strategy as a PUT by supplying an HttpPut.
 */
package jp.quatenex.android.common.http;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPut;

public class HttpJsonPutRequestStrategy extends HttpJsonRequestStrategy {

	@Override
	protected HttpEntityEnclosingRequestBase getRequestBase(String uri) {
		return new HttpPut(uri);
	}
	
}
