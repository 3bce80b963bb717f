/*
 * Builds a multipart/form-data upload body: a random boundary, a head holding a JSON params part
 * plus the file part headers, and a closing tail. Callers send the head, then the file bytes, then
 * the tail, all with the same boundary. SSL sockets come from MySSLSocketFactory.
 */
package com.linecorp.lineec.android.obs.net;

import java.io.File;
import java.net.Socket;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class OBSHttpHelper {
	public static final String		LINE_END	= "\r\n";
	public static final String		LINE_START	= "--";

	/**
	 * The 64 ASCII characters a boundary may use.
	 */
	private static byte[]			boundaryChars;
	static {
		boundaryChars = EncodingUtils.getAsciiBytes("-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}

	/**
	 * Each call gives 30 to 40 bytes, each chosen at random from boundaryChars.
	 */
	public static byte[] generateMultipartBoundary() {
		Random rand = new Random();
		byte[] bytes = new byte[rand.nextInt(11) + 30]; // a random size from 30 to 40
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = boundaryChars[rand.nextInt(boundaryChars.length)];
		}
		return bytes;
	}

	/**
	 * Sets the builder's object name to the file name and its range from offset to file length
	 * before serializing it, so the caller's builder is changed. The head ends in a blank line, so
	 * file bytes follow directly.
	 */
	public static String createMultipartHead(File file, long offset, OBSRequestParamsBuilder builder, String boundary) {
			long length = file.length();
			builder.putObjectName(file.getName());
			builder.putObjectRange(offset, length);

		StringBuilder buffer = new StringBuilder();
		buffer.append(LINE_START).append(boundary).append(LINE_END);
		buffer.append("Content-Disposition: form-data; name=\"params\"");
		buffer.append(LINE_END);
		buffer.append(LINE_END).append(builder.toJSONString());
		buffer.append(LINE_END);

		// Build the Content-Disposition and Content-Type multipart headers
		buffer.append(LINE_START).append(boundary).append(LINE_END);
		buffer.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\"").append(file.getName())
				.append("\"").append(LINE_END);
		buffer.append("Content-Type: ").append(builder.getMimeType()).append(LINE_END);
		buffer.append(LINE_END);
		return buffer.toString();
	}

	public static String createMultipartTail(String boundary) {
		// And the multipart tail
		StringBuilder buffer = new StringBuilder();
		buffer.append(LINE_END);
		// A CRLF ends the file data, then "--", the boundary and "--" close the body.
		buffer.append(LINE_START).append(boundary).append(LINE_START).append(LINE_END);
		return buffer.toString();
	}

	public static Socket createSSLSocket(String host, int port) throws Exception {
		return MySSLSocketFactory.getSSLSocket(host, port);
	}
}
