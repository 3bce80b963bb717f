/*
 * Converts the API error body, errorCode and errorMessage, between JSONObject and NoticeErrorDto.
 */
package jp.quatenex.common.android.notice.handler;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.common.android.notice.model.NoticeErrorDto;

public class ErrorJsonParser implements NoticeJsonParser<NoticeErrorDto> {

	@Override
	public NoticeErrorDto parse(JSONObject json) throws JSONException {
		NoticeErrorDto dto = new NoticeErrorDto();
		// A missing errorCode reads as 0 and a missing errorMessage as null, so an absent code
		// can't be told apart from a code of 0.
		dto.setErrorCode(json.optInt("errorCode"));
		dto.setErrorMessage(json.optString("errorMessage", null));
		return dto;
	}

	@Override
	public JSONObject toJsonObject(NoticeErrorDto data) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("errorCode", data.getErrorCode());
		json.put("errorMessage", data.getErrorMessage());
		return json;
	}
}
