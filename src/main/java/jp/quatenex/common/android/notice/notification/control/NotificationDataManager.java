/*
 * Holds the notification state shared across tasks: an in-memory copy of the last shown list,
 * three long values in preferences (local revision, server timestamp, client timestamp), and the
 * notification DB that mergeToNotificationListInDB reconciles with each incoming list. The writers
 * and the merge are static synchronized on the class, so they do not interleave; the three
 * preference getters read without that lock.
 */
package jp.quatenex.common.android.notice.notification.control;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NotificationDataParser;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper.NoticePrefData;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

import org.json.JSONException;

public class NotificationDataManager {

    private static LogObject log = new LogObject("LAN-NDManager");

    /**
     * Starts as an empty list rather than null, but setLastNoticeList stores whatever it is given,
     * including null.
     */
    private static List<NotificationData> lastNoticeList = new ArrayList<NotificationData>();

    /**
     * Returns the stored reference itself, not a copy.
     */
    public synchronized static List<NotificationData> getLastNoticeList() {
        return lastNoticeList;
    }

    public synchronized static void setLastNoticeList(List<NotificationData> lastNoticeList) {
        NotificationDataManager.lastNoticeList = lastNoticeList;
    }

    public synchronized static void setLastNoticeListToEmpty() {
        NotificationDataManager.lastNoticeList = new ArrayList<NotificationData>();
    }

    /**
     * Stores the revision that mergeToNotificationListInDB passes in; both getters send it as the
     * local revision.
     */
    public synchronized static void saveLocalRvAtPreference(long timestamp) {
        NoticePreference.saveLong("notice_last_revision", timestamp);
    }

    public synchronized static void saveServerTimeStampAtPreference(long timestamp) {
        NoticePreference.saveLong("notice_server_timestamp", timestamp);
    }

    public synchronized static void saveClientTimeStampAtPreference(long timestamp) {
        NoticePreference.saveLong("notice_local_timestamp", timestamp);
    }

    /**
     * Each load returns 0 when nothing has been saved, so the first request sends revision 0.
     */
    public static long getLocalRvAtPreference() {
        return NoticePreference.loadLong("notice_last_revision", 0L);
    }

    public static long getServerTimeStampAtPreference() {
        return NoticePreference.loadLong("notice_server_timestamp", 0L);
    }

    public static long getClientTimeStampAtPreference() {
        return NoticePreference.loadLong("notice_local_timestamp", 0L);
    }

    /**
     * Works in two passes. First, each incoming item is upserted as JSON if valid, or deleted by
     * id if not. Then every DB row is read back, and rows that fail validation are deleted unless
     * their id arrived in this call. Example: incoming ids 1 (valid) and 2 (expired), with stored
     * rows 2 and 3 where 3 has expired. Item 1 is saved, 2 and 3 are deleted, and the result is
     * just item 1.
     */
    public synchronized static List<NotificationData> mergeToNotificationListInDB(List<NotificationData> notificationList, long serverRevision) {
        NotificationPrefDBHelper prefDB = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
        NoticeJsonHandler<NotificationData> jsonHandler_1 = new NoticeJsonHandler<NotificationData>(new NotificationDataParser());
        List<NotificationData> filteredPingList = new ArrayList<NotificationData>();
        // db에 담아놓는다.
        {
            for (NotificationData noti : notificationList) {
                // 노티피케이션이 살아있으면 입력
                if (NotificationUtil.isValidNotification(noti)) {
                    filteredPingList.add(noti);
                    try {
                        prefDB.insertOrUpdate(noti.getId(), jsonHandler_1.toJson(noti), 0);
                    } catch (JSONException e) {
                        // On a serialization failure the item is only logged; it still counts as
                        // received for the second pass.
                        log.error("mergeToNotificationListInDB id:" + noti.getId(), e);
                    }
                } else {
                    prefDB.deleteNotification(noti.getId());
                }
            }
        }
        List<NotificationData> mergedList = new ArrayList<NotificationData>();
        {
            List<NoticePrefData> selectAll = prefDB.selectAll();
            log.debug("notification db size : " + selectAll.size());
            for (NoticePrefData pref : selectAll) {
                try {
                    // Rows whose JSON fails to parse or yields null are logged and left out of the
                    // result, but stay in the DB.
                    NotificationData data = jsonHandler_1.fromJson(pref.notiJsonData);
                    if (data != null) {
                        // 이번에 받은 리스트에 없고 유효하지 않은 경우 DB에서 삭제한다.
                        if (!containsId(filteredPingList, data.getId()) && !NotificationUtil.isValidNotification(data)) {
                            prefDB.deleteNotification(pref.notiId);
                        } else {
                            mergedList.add(data);
                        }
                    } else {
                        log.error("db data to notiData error JsonData : " + pref.notiJsonData);
                    }
                } catch (JSONException e) {
                    log.error("NoticePrefData json", e);
                }
            }
        }
        // 0 means no revision (the local-only path passes 0), so the saved revision is not
        // overwritten with it.
        if (serverRevision != 0) {
            saveLocalRvAtPreference(serverRevision);
        }

        return mergedList;

    }

    /**
     * Linear scan by id, run once per stored row during the merge.
     */
    private static boolean containsId(List<NotificationData> list, long id) {
        for (NotificationData noti : list) {
            if (noti.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the notification table, then clears NoticePreference, which holds the revision and
     * timestamps this class saves.
     */
    public synchronized static void deleteLocalData() {
        // notification db삭제
        {
            NotificationPrefDBHelper prefDB = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
            prefDB.deleteTable();
        }
        // preference 삭제
        {
            NoticePreference.clear();
        }
    }

}
