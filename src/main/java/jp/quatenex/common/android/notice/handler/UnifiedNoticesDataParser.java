/*
 * Reads the combined notice response into UnifiedNoticesData. Each of the three sections (app
 * info, new count and notifications) is first parsed into UnifiedData, then copied out as a result
 * field and an error field. The sections are independent, so one can carry an error while another
 * has data. The inner objects are handed to the app info, error and notification parsers held as
 * fields, and toJsonObject always throws, so this type only reads.
 */
package jp.quatenex.common.android.notice.handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationList;
import jp.quatenex.common.android.notice.notification.model.UnifiedData;
import jp.quatenex.common.android.notice.notification.model.UnifiedNoticesData;

/**
 * Reads the unified response, whose sections follow UnifiedData:
 * {"app": {"result": AppInfoData, "error": NoticeErrorDto},
 *  "noticeNewCount": {"result": {"newCount": n}, "error": ...},
 *  "notifications": {"result": {"lastRv", "count", "notifications": [...], "timestamp", "internal"}, "error": ...}}
 */
public class UnifiedNoticesDataParser implements NoticeJsonParser<UnifiedNoticesData> {

	private final AppInfoParser appInfoParser = new AppInfoParser();
	private final ErrorJsonParser errorParser = new ErrorJsonParser();
	private final NotificationDataParser notificationParser = new NotificationDataParser();

	@Override
	public UnifiedNoticesData parse(JSONObject json) throws JSONException {
		UnifiedData unified = new UnifiedData();
		// A missing section leaves its UnifiedData slot null, and the copy step below then leaves
		// both its result and its error null in the output.
		JSONObject app = json.optJSONObject("app");
		if (app != null) {
			unified.app = new UnifiedData.AppInfoResult(unified);
			JSONObject result = app.optJSONObject("result");
			// Result and error are read separately, so a section may hold either one, both or
			// neither.
			unified.app.result = result == null ? null : appInfoParser.parse(result);
			unified.app.error = parseError(app);
		}
		JSONObject newCount = json.optJSONObject("noticeNewCount");
		if (newCount != null) {
			unified.noticeNewCount = new UnifiedData.NoticeNewCountResult(unified);
			JSONObject result = newCount.optJSONObject("result");
			if (result != null) {
				BoardNewCount count = new BoardNewCount();
				// A result without newCount reads as 0.
				count.setNewCount(result.optInt("newCount"));
				unified.noticeNewCount.result = count;
			}
			unified.noticeNewCount.error = parseError(newCount);
		}
		JSONObject notifications = json.optJSONObject("notifications");
		if (notifications != null) {
			unified.notifications = new UnifiedData.NotificationsResult(unified);
			JSONObject result = notifications.optJSONObject("result");
			unified.notifications.result = result == null ? null : parseNotificationList(result);
			unified.notifications.error = parseError(notifications);
		}

		// Copy step: each field of UnifiedNoticesData comes from the matching section's result or
		// error.
		UnifiedNoticesData data = new UnifiedNoticesData();
		if (unified.app != null) {
			data.appInfo = unified.app.result;
			data.appInfoError = unified.app.error;
		}
		if (unified.noticeNewCount != null) {
			data.newCount = unified.noticeNewCount.result;
			data.newCountError = unified.noticeNewCount.error;
		}
		if (unified.notifications != null) {
			data.notifications = unified.notifications.result;
			data.notificationError = unified.notifications.error;
		}
		return data;
	}

	private jp.quatenex.common.android.notice.model.NoticeErrorDto parseError(JSONObject section) throws JSONException {
		JSONObject error = section.optJSONObject("error");
		// A section without an error object gives null here.
		return error == null ? null : errorParser.parse(error);
	}

	private NotificationList parseNotificationList(JSONObject json) throws JSONException {
		NotificationList list = new NotificationList();
		list.setLastRv(json.optLong("lastRv"));
		list.setCount(json.optInt("count"));
		list.setTimestamp(json.optLong("timestamp"));
		list.setInternal(json.optBoolean("internal"));
		List<NotificationData> items = new ArrayList<NotificationData>();
		// A result without a notifications array still gets an empty list, not null; an entry that
		// isn't an object makes getJSONObject throw, which fails the whole parse.
		JSONArray array = json.optJSONArray("notifications");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				items.add(notificationParser.parse(array.getJSONObject(i)));
			}
		}
		list.setNotifications(items);
		return list;
	}

	@Override
	public JSONObject toJsonObject(UnifiedNoticesData data) throws JSONException {
		throw new JSONException("UnifiedNoticesData is only read");
	}
}
