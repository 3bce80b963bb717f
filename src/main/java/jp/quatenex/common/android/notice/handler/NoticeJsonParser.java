package jp.quatenex.common.android.notice.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one JSON object to a model and back. The JSON keys are the model's field names.
 */
public interface NoticeJsonParser<T> {
	T parse(JSONObject json) throws JSONException;

	JSONObject toJsonObject(T data) throws JSONException;
}
