/*
 * Static checks that decide whether a notice may be shown. filterNoticeList runs an optional extra
 * filter and then isAvailableShowing on each notice. isAvailableShowing checks status, open and
 * close dates against an adjusted clock, and the repeat interval from the stored read time. It
 * then checks version targets and the startup-only rule. isValidNotification is a looser variant
 * that checks only close time and applies version targets leniently. notifytReadNotification
 * writes the read timestamp that the interval check reads.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper.NoticePrefData;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationStatus;
import jp.quatenex.common.android.notice.notification.model.NotificationTarget;
import jp.quatenex.common.android.notice.notification.model.NotificationTargetType;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.VersionUtil;

public class NotificationUtil {

	/**
	 * Package-visible so the filter classes can log through the same tag.
	 */
	static LogObject log = new LogObject("LAN-NotificationUtil");
	
	/**
	 * POPUP NoticeData Filtered ...
	 * 
	 * @param allNoticeList
	 */
	public static List<NotificationData> filterNoticeList(List<NotificationData> allNoticeList) {
		return filterNoticeList(allNoticeList, null);
	}

	public static List<NotificationData>
	 filterNoticeList(List<NotificationData> allNoticeList, NotificationUtil$AdditionalPopupNoticeFilter filter) {
		List<NotificationData> result = new ArrayList<NotificationData>();
		// A null or empty input returns a fresh empty list, never null.
		if (allNoticeList == null || allNoticeList.size() <= 0) {
			return result;
		}

		for (NotificationData noticeItem : allNoticeList) {
			if (filter != null) {
				if (!filter.isAvailable(noticeItem)) {
					continue;
				}
			}
			// The extra filter runs first, so a notice it rejects is never logged as added.
			if (isAvailableShowing(noticeItem)) {
				log.debug("filterNoticeList add" + describe(noticeItem));
				result.add(noticeItem);					
			}			
		}

		return result;
	}

	public static boolean isValidNotification(NotificationData noticeData) {
		
		if (noticeData == null) {
			log.debug("isValidNotification notice is filtered by null.");
			return false;
		}

		if (!isValidStatus(noticeData.getStatus())) {
			log.debug("isValidNotification filtered by status." + describe(noticeData)
				+ " status:" + noticeData.getStatus());
			return false;
		}

		// Type 1 ignores the open time, so a notice that has not opened yet still counts as valid
		// here, unlike in isAvailableShowing.
		if (!isValidDate(noticeData.getOpen(), noticeData.getClose(), 1)) {
			log.debug("isValidNotification filtered by close timestamp."
					+ describe(noticeData) + " open:" + noticeData.getOpen()
					+ " close:" + noticeData.getClose());
			return false;
		}
		// Passing false relaxes the eq and ge version conditions in isValidTarget.
		if (!isValidVersion(noticeData, false)) {
			log.debug("isValidNotification filtered by version.:" + describe(noticeData));
			return false;
		}
		return true;
	}

	public static boolean isAvailableShowing(NotificationData noticeData) {
		if (noticeData == null) {
			log.debug("isAvailableShowing :  notice is filtered by null.");
			return false;
		}

		if (!isValidStatus(noticeData.getStatus())) {
			log.debug("isAvailableShowing filtered by opened status:" + describe(noticeData));
			return false;
		}

		if (!isValidDate(noticeData.getOpen(), noticeData.getClose(), 2)) {
			log.debug("isAvailableShowing filtered by date." + describe(noticeData));
			return false;
		}

		long notiID = noticeData.getId();
		boolean isRepeat = noticeData.isRepeat();
		long interval = noticeData.getInterval();
		
		boolean isValidInterval = false;
		// Interval :X시간 마다.
		if (!isRepeat) {
			isValidInterval = true;
		}
		else { 
			// A repeating notice needs a stored row. With no row it is rejected. A read time of 0
			// passes at once. Otherwise it waits interval hours: interval 3 means 3 × 3,600,000 =
			// 10,800,000 ms after the last read.
			NoticePrefData prefData = new NotificationPrefDBHelper(LineNoticeConfig.getContext()).select(notiID);

			if (prefData != null) {
				long cTime = prefData.notiReadTimestamp;
				long hourtoMiliSec = intervalUnit * interval;

				if(cTime == 0) {
					isValidInterval = true;
				} else if (System.currentTimeMillis() >= cTime + hourtoMiliSec) {
					isValidInterval = true;
				} else {
					isValidInterval = false;
				}
			} else {
				log.debug("isValidInterval : not exist DB!, notification id -> " + notiID);
				isValidInterval = false;
			}
		}
		if (!isValidInterval) {
			log.debug("isAvailableShowing filtered by Interval." + describe(noticeData));
			return false;
		}
		
		if (!isValidVersion(noticeData, true)) {
			log.debug("isAvailableShowing filtered by version." + describe(noticeData));
			return false;
		}

		// Immediate notices skip the startup check entirely.
		if (noticeData.isImmediately() == false) {
			// startup-only notices show only at startup, the others only outside startup
			if (noticeData.isStartupOnly() != NotificationConfig.isStartup()) {
				log.debug("isAvailableShowing filtered by startup only." + describe(noticeData));
				return false;
			}
		}
		return true;
		
	}

	/**
	 * Only OPENED passes. Null and every other status fail.
	 */
	public static boolean isValidStatus(NotificationStatus status) {
		if (status == NotificationStatus.OPENED) {
			return true;
		}
		return false;
	}

	private static String describe(NotificationData noticeData) {
		return " id:" + noticeData.getId() + " type:" + noticeData.getType()
			+ " title:" + noticeData.getTitle();
	}

	/**
	 * 현재 시간을 기준으로 Open, Close 시간을 판단한다.
	 * 
	 * @param open
	 * @param close 
	 * @param type 1: close 판단. 2: open and close 판단.
	 */

	public static boolean isValidDate(long open,  long close, int type) {

		//로컬 시간 + delta 서버 시간
		long now = NotificationDataManager.getServerTimeStampAtPreference()
				- NotificationDataManager.getClientTimeStampAtPreference()
				+ System.currentTimeMillis();


		boolean isValidClose = false;
		boolean isValidOpen = false;

		// now is the local clock shifted by the stored server-minus-client difference. If the
		// server stamp was 5,000 ms ahead, the close time is reached 5,000 ms sooner by the local
		// clock. now equal to close is still valid.
		if (now > close) {
			log.debug("filtered by close timestamp!!");
			isValidClose = false;
		} else {
			isValidClose = true;
		}

		// Only type 2 checks the open time. Any other type value behaves like 1.
		if (type == 2) {
			if (now < open) {
				isValidOpen = false;
			} else {
				isValidOpen = true;
			}
		} else {
			isValidOpen = true;
		}

		return isValidClose && isValidOpen;
	}

	/**
	 * Marking a notice read stores the current time, which restarts its repeat interval. Unmarking
	 * deletes the stored row.
	 */
	public static void notifytReadNotification(long noticeId, boolean isRead) {		
		NotificationPrefDBHelper dbHelper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
		
		if (isRead) {
			dbHelper.insertOrUpdate(noticeId, null, System.currentTimeMillis());
		} else {
			dbHelper.deleteNotification(noticeId);
			log.debug("delete db data. noticeId -> " + noticeId);
		}
	}
	
	/** platformVer / appVer 제한이 있다면, 해당 숫자 버전을 체크한다.
	 * @param noticeData
	 * @param isOnlyGEType
	 */
	public static boolean isValidVersion(NotificationData noticeData, boolean isOnlyGEType) {
		List<NotificationTarget> targets = noticeData.getTargets();

		// Null targets pass. Otherwise every target must pass, and the first failure stops the
		// loop.
		if (targets != null) {
			for (NotificationTarget target : targets) {
				if (!isValidTarget(target, isOnlyGEType)) {
					return false;
				}
			}
		}
		return true;

	}
	
	/**
	 * Only maintenance notices read the stored white_list flag, which defaults to false. Any other
	 * type returns false.
	 */
	public static boolean isWhiteListMaintenance(NotificationData noticeData) {
		
		boolean isWhiteList = false;
		if (noticeData.getType() == NotificationType.maintenance) {
			isWhiteList = NoticePreference.loadBoolean("white_list", false);
		}
		return isWhiteList;
	}

	public static boolean isValidTarget(NotificationTarget target, boolean isOnlyGEType) {
		
		if (target == null) {
			return true;
		}
		String sDeviceVer = "";

		int divType = 0;
		// An appVer target compares the app version with divType 3. Every other target type
		// compares the platform version with divType 2.
		if (target.getType() == NotificationTargetType.appVer) {
			sDeviceVer = DeviceUtil.getAppVer();
			divType = 3;
		} else {
			sDeviceVer = DeviceUtil.getPlatformVer();
			divType = 2;
		} 

		String parVer = target.getValue();
		int compRlt = VersionUtil.compareVersion(sDeviceVer, parVer, divType);

		// A le target rejects when compareVersion returns a positive result.
		if (target.getCondition().equalsIgnoreCase("le")) {
			if (compRlt > 0) {
				log.debug("filtered by " + target.getType() + " version! " + sDeviceVer
						+ " le " + parVer);
				return false;
			}
		} else if (target.getCondition().equalsIgnoreCase("eq")) {
			// In lenient mode (isOnlyGEType false), eq also accepts a negative result. Otherwise
			// it needs exactly 0.
			if (!isOnlyGEType && compRlt < 0) {
				return true;
			} else if (compRlt != 0) {
				log.debug("filtered by " + target.getType() + " version! " + sDeviceVer
						+ " eq " + parVer);
				return false;
			}
		} else if (target.getCondition().equalsIgnoreCase("ge")) {
			// ge is enforced only when isOnlyGEType is true. In lenient mode it always passes.
			if (!isOnlyGEType) {
				return true;
			}

			if (compRlt < 0) {
				log.debug("filtered by " + target.getType() + " version! " + sDeviceVer
						+ " ge " + parVer);
				return false;
			}
		}
		// Unrecognised conditions pass.
		return true;
	}

	/**
	 * Milliseconds per interval unit: 1000 × 60 × 60 = 3,600,000. The field is public and not
	 * final, so changing it rescales every repeat interval.
	 */
	public static long intervalUnit = 1000 * 60 * 60;
	protected static final long ONE_HOUR = 1000*60*60;
	
	/**
	 * All members are static, so instances are blocked.
	 */
	private NotificationUtil() {}
}
