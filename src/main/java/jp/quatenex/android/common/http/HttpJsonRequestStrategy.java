/*
 * Template for requests with a JSON body: subclasses supply the method object, and this class adds
 * a UTF-8 JSON Content-Type, the gzip Accept-Encoding header and the stored string as a UTF-8
 * body.
 */
package jp.quatenex.android.common.http;

import java.io.UnsupportedEncodingException;

import jp.quatenex.android.common.http.HandyHttpClient.HttpRequestStrategy;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public abstract class HttpJsonRequestStrategy implements HttpRequestStrategy {

	/**
	 * Must be set before getHttpUriRequest; every request built afterwards carries this same body.
	 */
	private String jsonString;
	
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
	
	abstract HttpEntityEnclosingRequestBase getRequestBase(String uri);
	
	@Override
	public HttpUriRequest getHttpUriRequest(String uri) {
		HttpEntityEnclosingRequestBase http = getRequestBase(uri);
		http.setHeader("Content-Type", "application/json; charset=UTF-8");
		HandyHttpHelper.addGzipAcceptEncoding(http);
		try {
			http.setEntity(new StringEntity(jsonString, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return http;
	}
}
