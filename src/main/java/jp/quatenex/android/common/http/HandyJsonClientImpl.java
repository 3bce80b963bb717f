/*
 * Turns HTTP responses into body strings. The URI overload fetches through the wrapped
 * HandyHttpClient, and the response overload decodes the body, inflating it when the server
 * declares gzip. Both overloads close the wrapped client in finally blocks, whether the call
 * succeeds or fails.
 */
package jp.quatenex.android.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.LogObject;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HandyJsonClientImpl implements HandyJsonClient {
	
	public static final String TAG = HandyHttpClientImpl.TAG;
	
	public static final LogObject LOG = new LogObject(TAG);
	
	HandyHttpClient client;
	
	public HandyJsonClientImpl() {
		client = new HandyHttpClientImpl();
	}
	
	public HandyJsonClientImpl(HandyHttpClient client) {
		this.client = client;
	}

	@Override
	public String getJsonString(HttpResponse response) {
		String jsonString = null;
		InputStream stream = null;
		HttpEntity entity = response.getEntity();
		try {
			Header header = response.getFirstHeader("Content-Encoding");
			// Only a Content-Encoding of gzip, in any letter case, is inflated here; other bodies
			// go through EntityUtils with the charset the entity declares.
			if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
				stream = new GZIPInputStream(entity.getContent());
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// stream as one token; an empty body makes next() throw, and the catch below wraps
				// that.
				jsonString = new Scanner(stream).useDelimiter("\\A").next();
			} else {
				jsonString = EntityUtils.toString(entity);
			}
		} catch (Exception e) {
			throw new InvalidResponseException(e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LOG.warn(e);
				}
			}
			try {
				// Drains what is left of the entity so its connection is released before the
				// client is closed.
				entity.consumeContent();
			} catch (IOException e) {
				throw new InvalidResponseException("consumeContent error : " + response, e);
			}
			client.close();
		}
		return jsonString;
	}
	
	@Override
	public String getJsonString(String uri) {
		String jsonString = "";
		try {
			long startTime = System.currentTimeMillis();
			HttpResponse response = client.getHttpResponse(uri);
			jsonString = getJsonString(response);
			if (AppConfig.isDebug()) {
				long endTime = System.currentTimeMillis();
				LOG.debug(String.format("getJsonString (%d ms, %s) = %s", (endTime - startTime), uri, jsonString));
			}
		} finally {
			// Runs even when the request fails; on success, close is reached twice, once inside
			// the response overload.
			client.close();
		}
		return jsonString;
	}
}
