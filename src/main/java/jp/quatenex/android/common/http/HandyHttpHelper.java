/*
 * Sets the gzip Accept-Encoding header used by several request strategies, replacing any earlier
 * value.
 */
package jp.quatenex.android.common.http;

import org.apache.http.client.methods.HttpUriRequest;

public class HandyHttpHelper {
	
	static void addGzipAcceptEncoding(HttpUriRequest http) {
		http.setHeader("Accept-Encoding", "gzip");
	}
}
