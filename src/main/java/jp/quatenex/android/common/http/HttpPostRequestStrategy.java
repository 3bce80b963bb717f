/*
 * Builds form-encoded requests: getRequestBase picks the method, here POST, then any extra headers
 * are added and the parameters become a UTF-8 URL-encoded body. HttpPutRequestStrategy reuses this
 * flow by overriding only getRequestBase.
 */
package jp.quatenex.android.common.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.http.HandyHttpClient.HttpRequestStrategy;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

public class HttpPostRequestStrategy implements HttpRequestStrategy {
	
	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;

	protected HttpEntityEnclosingRequestBase getRequestBase(String uri) {
		HttpPost http = new HttpPost(uri);
		HandyHttpHelper.addGzipAcceptEncoding(http);
		return http;
	}

	@Override
	public HttpUriRequest getHttpUriRequest(String uri) {
		HttpEntityEnclosingRequestBase http = getRequestBase(uri);
		
		// Headers are optional, and addHeader keeps duplicates, so two pairs with the same name
		// are both sent.
		if (headers != null) {
			for (NameValuePair header : headers) {
				http.addHeader(header.getName(), header.getValue());
			}
		}
		
		http.setEntity(createFormEntity());
		
		return http;
	}
	
	public void setParams(ArrayList<NameValuePair> params) {
		this.params = params;
	}
	
	public void setHeaders(ArrayList<NameValuePair> headers) {
		this.headers = headers;
	}
	
	/**
	 * Encodes params as name=value pairs joined by &, with UTF-8 form encoding; for example, (q,
	 * "a b") and (n, "1") become q=a+b&n=1.
	 */
	private HttpEntity createFormEntity() {
		try {
			return new UrlEncodedFormEntity(params, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			throw new AssertException(e);
		}
	}
}
