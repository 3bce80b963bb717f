/*
 * Maps the app info section, with its version strings, market links and a flat extras map, between
 * JSONObject and AppInfoData field by field, using the same key names in both directions.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;

public class AppInfoParser implements NoticeJsonParser<AppInfoData> {

	@Override
	public AppInfoData parse(JSONObject json) throws JSONException {
		AppInfoData data = new AppInfoData();
		// A missing key gives null rather than an empty string, and put with a null value removes
		// the key, so absent fields stay absent on a round trip.
		data.version = json.optString("version", null);
		data.versionCode = json.optString("versionCode", null);
		data.marketAppLink = json.optString("marketAppLink", null);
		data.marketBrowserLink = json.optString("marketBrowserLink", null);
		data.marketShortUrl = json.optString("marketShortUrl", null);
		JSONObject extras = json.optJSONObject("extras");
		if (extras != null) {
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = extras.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Each extras value is read with getString; a failure here throws JSONException
				// and aborts the whole parse.
				map.put(key, extras.getString(key));
			}
			data.extras = map;
		}
		return data;
	}

	@Override
	public JSONObject toJsonObject(AppInfoData data) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("version", data.version);
		json.put("versionCode", data.versionCode);
		json.put("marketAppLink", data.marketAppLink);
		json.put("marketBrowserLink", data.marketBrowserLink);
		json.put("marketShortUrl", data.marketShortUrl);
		if (data.extras != null) {
			json.put("extras", new JSONObject(data.extras));
		}
		return json;
	}
}
