/*
 * Turns JSON text, given as a string or as a UTF-8 byte stream, into a model through a
 * NoticeJsonParser, and turns a model back into text.
 */
package jp.quatenex.common.android.notice.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes one model type as JSON text through its parser.
 */
public class NoticeJsonHandler<T> {

	private final NoticeJsonParser<T> parser;

	public NoticeJsonHandler(NoticeJsonParser<T> parser) {
		this.parser = parser;
	}

	/**
	 * Null or empty text gives null.
	 */
	public T fromJson(String json) throws JSONException {
		// Whitespace-only text also gives null; malformed text throws JSONException from the
		// JSONObject constructor.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		return parser.parse(new JSONObject(json));
	}

	public T fromJson(InputStream in) throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// All bytes are gathered before decoding, so a UTF-8 character split across two 4096-byte
		// reads is still decoded whole; the stream is left open.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return fromJson(new String(out.toByteArray(), "UTF-8"));
	}

	public String toJson(T data) throws JSONException {
		return parser.toJsonObject(data).toString();
	}
}
