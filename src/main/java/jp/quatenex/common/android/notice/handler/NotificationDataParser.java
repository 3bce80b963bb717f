/*
 * Converts one notification between JSONObject and NotificationData, including its list of
 * targets; UnifiedNoticesDataParser calls parse for each entry of the notifications array. The
 * keys match the model's field names in both directions.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationTarget;

public class NotificationDataParser implements NoticeJsonParser<NotificationData> {

	@Override
	public NotificationData parse(JSONObject json) throws JSONException {
		NotificationData data = new NotificationData();
		// Missing numeric keys read as 0 and missing booleans as false, so an absent interval or
		// open time can't be told apart from a zero one.
		data.setId(json.optLong("id"));
		data.setRevision(json.optLong("revision"));
		data.setStatus(json.optString("status", null));
		data.setTitle(json.optString("title", null));
		data.setFormat(json.optInt("format"));
		data.setBody(json.optString("body", null));
		data.setContentUrl(json.optString("contentUrl", null));
		data.setLinkUrl(json.optString("linkUrl", null));
		data.setOpen(json.optLong("open"));
		data.setClose(json.optLong("close"));
		data.setBtnType(json.optInt("btnType"));
		data.setImmediately(json.optBoolean("immediately"));
		data.setStartupOnly(json.optBoolean("startupOnly"));
		data.setRepeat(json.optBoolean("repeat"));
		data.setMarketAppLink(json.optString("marketAppLink", null));
		data.setInterval(json.optInt("interval"));
		data.setType(json.optString("type", null));
		// With no targets array, the model's targets are left unset rather than set to an empty
		// list.
		JSONArray targets = json.optJSONArray("targets");
		if (targets != null) {
			List<NotificationTarget> list = new ArrayList<NotificationTarget>();
			for (int i = 0; i < targets.length(); i++) {
				JSONObject t = targets.getJSONObject(i);
				NotificationTarget target = new NotificationTarget();
				target.setType(t.optString("type", null));
				// Unlike type and value, a missing condition reads as an empty string, not null.
				target.setCondition(t.optString("condition", ""));
				target.setValue(t.optString("value", null));
				list.add(target);
			}
			data.setTargets(list);
		}
		return data;
	}

	@Override
	public JSONObject toJsonObject(NotificationData data) throws JSONException {
		JSONObject json = new JSONObject();
		// Putting a null value removes the key, so null string fields are left out of the output.
		json.put("id", data.getId());
		json.put("revision", data.getRevision());
		// Status is written as its name() text; parse reads the same key back as a string.
		json.put("status", data.getStatus().name());
		json.put("title", data.getTitle());
		json.put("format", data.getFormat());
		json.put("body", data.getBody());
		json.put("contentUrl", data.getContentUrl());
		json.put("linkUrl", data.getLinkUrl());
		json.put("open", data.getOpen());
		json.put("close", data.getClose());
		json.put("btnType", data.getBtnType());
		json.put("immediately", data.isImmediately());
		json.put("startupOnly", data.isStartupOnly());
		json.put("repeat", data.isRepeat());
		json.put("marketAppLink", data.getMarketAppLink());
		json.put("interval", data.getInterval());
		json.put("type", data.type);
		// Targets are written only when the list exists, which mirrors parse leaving them unset
		// when the array is missing.
		if (data.getTargets() != null) {
			JSONArray targets = new JSONArray();
			for (NotificationTarget target : data.getTargets()) {
				JSONObject t = new JSONObject();
				t.put("type", target.getType().name());
				t.put("condition", target.getCondition());
				t.put("value", target.getValue());
				targets.put(t);
			}
			json.put("targets", targets);
		}
		return json;
	}
}
