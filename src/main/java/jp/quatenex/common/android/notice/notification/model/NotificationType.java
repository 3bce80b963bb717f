package jp.quatenex.common.android.notice.notification.model;

import java.util.Locale;

public enum NotificationType {
	update, system, forceupdate, maintenance, page, banner, undefined;

	public static NotificationType safetyValueOf(String source) {
		NotificationType result = null;
		try {
			// Lowercased with the root locale, so "UPDATE" maps to update; null or unknown
			// names become undefined.
			result = NotificationType.valueOf(source.toLowerCase(Locale.ROOT));
		} catch (Exception e) {
		    result = undefined;
		}
		return result;
	};
}
