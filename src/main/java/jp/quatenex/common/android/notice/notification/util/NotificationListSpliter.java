/*
 * Splits a list of notices into a display order and a list of notices that are dropped. The
 * constructor does all the work, so the two getters return lists that are filled once. At most one
 * banner and at most one update or forceupdate notice are kept, and the others go to the remove
 * list. The order is: forceupdate, then maintenance notices (the last one seen comes first), with
 * a plain update placed right after the first maintenance notice. After those come other types and
 * then pages, each sorted by id descending, and the kept banner goes last.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;

public class NotificationListSpliter {

	/**
	 * Built by splitList during construction and returned to callers as it is, not as a copy.
	 */
	private List<NotificationData> reOrderList = new ArrayList<NotificationData>();
	private List<NotificationData> removeList = new ArrayList<NotificationData>();

	public NotificationListSpliter(List<NotificationData> list) {
		splitList(list);
	}

	public List<NotificationData> getReOrderList() {
		return reOrderList;
	}

	public List<NotificationData> getRemoveList() {
		return removeList;
	}

	private void splitList(List<NotificationData> list) {
		List<NotificationData> pageList = new ArrayList<NotificationData>();
		List<NotificationData> otherList = new ArrayList<NotificationData>();
		NotificationData banner = null;
		NotificationData update = null;

		for (NotificationData target : list) {
			if (target.getType() == NotificationType.page) {
				pageList.add(target);
			} else if (target.getType() == NotificationType.banner) {
				// The higher id wins. On equal ids the banner seen first is kept and the newcomer
				// is removed.
				if (banner != null) {
					if (banner.getId() < target.getId()) {
						removeList.add(banner);
						banner = target;
					} else {
						removeList.add(target);
					}
				} else {
					banner = target;
				}
			} else if (target.getType() == NotificationType.update
					|| target.getType() == NotificationType.forceupdate) {
				if (update != null) {
					// A forceupdate always beats a plain update whatever the ids. For the same
					// kind the higher id wins, and on a tie the later one wins: two updates with
					// id 5 keep the second.
					boolean overrideBlowAuthority = false;
					// maintenance -> forceupdate -> update -> banner -> page
					if (update.getType() != NotificationType.forceupdate
							&& target.getType() == NotificationType.forceupdate) {
						overrideBlowAuthority = true;
					} else if (update.getType() == NotificationType.forceupdate
							&& target.getType() != NotificationType.forceupdate) {
						overrideBlowAuthority = false;
					} else {
						if (target.getId() < update.getId()) {
							overrideBlowAuthority = false;
						} else {
							overrideBlowAuthority = true;
						}
					}

					if (overrideBlowAuthority) {
						removeList.add(update);
						update = target;
					} else {
						removeList.add(target);
					}

				} else {
					update = target;
				}
			} else if (target.getType() == NotificationType.maintenance) {
				// Inserting at the front reverses encounter order, so maintenance A then B gives
				// [B, A].
				reOrderList.add(0, target);
			} else {
				otherList.add(target);
			}
		}
		NotificationSortUtil.sortNotifiactionsByIdDesc(otherList);
		NotificationSortUtil.sortNotifiactionsByIdDesc(pageList);

		if (update != null) {
			// Only maintenance notices are in the list at this point. So a non-empty list always
			// starts with one, and a plain update lands at index 1, after the first maintenance
			// notice. A forceupdate, or any update when the list is empty, goes to index 0.
			if (reOrderList.size() > 0
					&& reOrderList.get(0).getType() == NotificationType.maintenance
					&& update.getType() != NotificationType.forceupdate) {
				reOrderList.add(1, update);
			} else {
				reOrderList.add(0, update);
			}
		}

		if (otherList.size() > 0) {
			reOrderList.addAll(otherList);
		}
		if (pageList.size() > 0) {
			reOrderList.addAll(pageList);
		}
		if (banner != null) {
			reOrderList.add(banner);
		}
	}
}
