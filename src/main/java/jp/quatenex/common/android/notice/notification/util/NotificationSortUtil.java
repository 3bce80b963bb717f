/*
 * Sorts notice lists in place by id with the ascending or descending comparator. Collections.sort
 * is stable, so notices with equal ids keep their relative order.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.Collections;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

import unnamed.NotificationIdAscComparator;
import unnamed.NotificationIdDescComparator;

public class NotificationSortUtil {
	public static void sortNotifiactionsByIdAsc(List<NotificationData> arrList) {
		Collections.sort(arrList, new NotificationIdAscComparator());
	}

	public static void sortNotifiactionsByIdDesc(List<NotificationData> arrList) {
		Collections.sort(arrList, new NotificationIdDescComparator());
	}
}
