/*
 * Sends the JSON body set on the parent strategy as a POST by supplying an HttpPost.
 */
package jp.quatenex.android.common.http;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;

public class HttpJsonPostRequestStrategy extends HttpJsonRequestStrategy {
	
	@Override
	protected HttpEntityEnclosingRequestBase getRequestBase(String uri) {
		return new HttpPost(uri);
	}
}
