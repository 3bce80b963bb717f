/*
 * Builds a multipart/form-data POST that uploads one bitmap as a JPEG file field named Filedata.
 * The whole body, the compressed image framed by boundary lines, is assembled in memory when
 * getHttpUriRequest runs, so the bitmap must still be usable then.
 */
package jp.quatenex.android.common.http;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jp.quatenex.android.common.http.HandyHttpClient.HttpRequestStrategy;
import jp.quatenex.android.commons.lang.LogObject;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class UploadImageRequestStrategy implements HttpRequestStrategy {

	public static final LogObject LOG = new LogObject(HandyHttpClientImpl.TAG);
	
	private Bitmap bitmap;
	
	/**
	 * JPEG quality passed to Bitmap.compress, in the 0 to 100 range it accepts; the default is 90.
	 */
	int compressionRate = 90;
	
	public void setCompressionRate(int compressionRate) {
		this.compressionRate = compressionRate;
	}
	
	public UploadImageRequestStrategy(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public HttpUriRequest getHttpUriRequest(String uri) {
		HttpPost httpPost = new HttpPost(uri);
		// With the boundary "----", the part opens with "--" + boundary = "------" and the body
		// closes with "--" + boundary + "--" = "--------", matching the literals in
		// buildMultipartBody.
		String boundary = "----";
		httpPost.addHeader("Content-Type", String.format("multipart/form-data; boundary=%s", boundary));
		httpPost.setEntity(createEntity());
		return httpPost;
	}

	private HttpEntity createEntity() {
		HttpEntity result;
		// Any build failure becomes an IllegalArgumentException, an unchecked exception that
		// getHttpUriRequest can throw.
		try {
			result = buildMultipartBody();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return result;
	}

	private HttpEntity buildMultipartBody() throws Exception {
		StringBuilder preBody = new StringBuilder();
		preBody.append("------\r\n");
		preBody.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\"attached_file.jpg\"\r\n");
		preBody.append("Content-Type: image/jpeg\r\n\r\n");

		StringBuilder postBody = new StringBuilder();
		postBody.append("\r\n").append("--------\r\n");
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(preBody.toString().getBytes());
			bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRate, bos);
	        bos.write(postBody.toString().getBytes());
		} catch (IOException e) {
			LOG.warn(e);
		}
		return new ByteArrayEntity(bos.toByteArray());
	}
}
