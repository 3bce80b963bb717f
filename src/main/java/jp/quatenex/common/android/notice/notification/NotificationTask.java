/*
 * Runs on a background thread to build a UnifiedNotices pack of notifications, board new-count and
 * app info, either from local storage alone or from one unified server request merged into the
 * local notification DB. Both paths pass the notifications through filterNotifications, which
 * applies a type or immediacy filter, deletes rejected entries from the DB and returns a reordered
 * list. onPostExecute then hands the result to the callback for SHOW and GET. For SHOW and POLLING
 * it also records the list in NotificationDataManager and may launch the notification activity,
 * telling the listener when it does not.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.AbstractLineNoticeListener;
import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.UnifiedNoticesDataParser;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeErrorDto;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.model.NoticeException.Type;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.control.UnifiedDataGetter;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationList;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.notification.model.UnifiedNoticesData;
import jp.quatenex.common.android.notice.notification.util.NotificationListSpliter;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil$AdditionalPopupNoticeFilter;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil$ImmediatelyFilter;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil$ShowingOptionFilter;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.NoticeUtils;

import unnamed.FetchType;

/**
 * Every field is set once in the constructor and then read both on the worker thread and in
 * onPostExecute; as with any AsyncTask, an instance can be executed only once.
 */
public class NotificationTask extends AsyncTask<Void, Void, NoticeCallbackResult<UnifiedNotices>> {

    private static LogObject log = new LogObject("LAN-NotificationTask");
    LineNoticeCallback<UnifiedNotices> callback;
    FetchType fetchType;
    boolean remoteCall;
    NoticeOption option;
    /**
     * Board key used for the new-count preference lookups and passed as the getter's params
     * string, which UnifiedDataGetter uses to build its board parameters.
     */
    final String category = "notice";

    /**
     * fetchType and option must be non-null, because doInBackground calls fetchType.name() and
     * filterNotifications reads option.notificationTypes without checking either.
     */
    public NotificationTask(FetchType type, boolean remoteCall, NoticeOption option, LineNoticeCallback<UnifiedNotices> callback) {
        this.fetchType = type;
        this.remoteCall = remoteCall;
        this.callback = callback;
        this.option = option;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected NoticeCallbackResult<UnifiedNotices> doInBackground(Void... params) {
        log.debug("NotificationTask remoteCall:" + remoteCall + " type:" + fetchType.name());
        // getContext is called only as a probe: if it throws, the task returns an
        // ILLEGAL_PARAMETER error here instead of failing later in DB or preference access.
        try {
            LineNoticeConfig.getContext();
        } catch (Exception e) {
            log.error("NotificationTask context is null");
            return new NoticeCallbackResult<UnifiedNotices>(new NoticeException(NoticeException.Type.ILLEGAL_PARAMETER, "context is null"));
        }
        if (remoteCall == false) {
            // Merging an empty list with revision 0 inserts nothing and saves no revision, so this
            // reloads the stored notifications and deletes any stored entry that no longer passes
            // validation.
            List<NotificationData> mergedList = NotificationDataManager.mergeToNotificationListInDB(new ArrayList<NotificationData>(), 0);
            log.debug("mergedList count : " + mergedList.size());
            // remoteCall이 아닌 경우 local 데이터를 사용한다.
            BoardNewCount newCount = NoticePreference.getValidPrefNewCount(category, false);
            AppInfoData appInfo = NoticePreference.getValidPrefAppInfo(false);
            boolean isInternal = NoticePreference.loadBoolean("white_list", false);
            // Both values default to 0 when nothing has been saved, for example before the first
            // successful remote call.
            long lastServerTimeStamp = NoticePreference.loadLong("notice_server_timestamp", 0L);
            long lastRv = NoticePreference.loadLong("notice_last_revision", 0L);

            List<NotificationData> filteredList = filterNotifications(mergedList);
            log.debug("filteredList count : " + filteredList.size());
            NotificationList noticeList = new NotificationList();

            noticeList.setInternal(isInternal);
            noticeList.setTimestamp(lastServerTimeStamp);
            noticeList.setLastRv(lastRv);
            noticeList.setCount(filteredList.size());
            noticeList.setNotifications(filteredList);

            UnifiedNotices unifiedPack = new UnifiedNotices();

            // Only a null list leads to the NO_DATA error; an empty filtered list still counts as
            // success, with count 0.
            if (noticeList.getNotifications() != null) {
                unifiedPack.notificationResult = true;
                unifiedPack.notifications = noticeList;
            } else {
                unifiedPack.notificationResult = false;
                unifiedPack.notificationError = new NoticeException(Type.NO_DATA, "notice empty");
            }

            // Each of the three parts has its own result flag and error, so a missing part does
            // not stop the other two from being delivered.
            if (newCount != null) {
                unifiedPack.newCountResult = true;
                unifiedPack.newCount = newCount;
            } else {
                unifiedPack.newCountResult = false;
                unifiedPack.newCountError = new NoticeException(Type.NO_DATA, "newCount empty");
            }

            if (appInfo != null) {
                unifiedPack.appInfoResult = true;
                unifiedPack.appInfo = appInfo;
            } else {
                unifiedPack.appInfoResult = false;
                unifiedPack.appInfoError = new NoticeException(Type.NO_DATA, "appInfo empty");
            }

            return new NoticeCallbackResult<UnifiedNotices>(unifiedPack);
        } else { // remoteCall 인 경우 server에 요청한다.
            UnifiedNotices unifiedPack = new UnifiedNotices();
            // The category passed as params lets makeParams add the notice timestamp and new-term
            // parameters for this board.
            UnifiedDataGetter<UnifiedNoticesData> getter = new UnifiedDataGetter<UnifiedNoticesData>();
            getter.setJsonHandler(new NoticeJsonHandler<UnifiedNoticesData>(new UnifiedNoticesDataParser()));
            getter.setParams(category);
            NoticeApiResultPack<UnifiedNoticesData> resultPack = getter.getData(ApiHelper.getUnifiedApiUrl());

            // On a request or parse failure only the error is returned: there is no partial pack,
            // and no preferences or DB rows are touched.
            if (resultPack.isFail()) { // fail
                return new NoticeCallbackResult<UnifiedNotices>(resultPack.getError());
            } else {
                UnifiedNoticesData data = resultPack.getData();
                NotificationList notifications = data.notifications;
                BoardNewCount newCount = data.newCount;
                AppInfoData app = data.appInfo;
                if (notifications != null) { // success
                    log.debug("server notificationList count : " + notifications.getCount());
                    // The timestamps and the internal flag are saved before merging, so later
                    // local-only runs report these same values.
                    NotificationDataManager.saveServerTimeStampAtPreference(notifications.getTimestamp());
                    NotificationDataManager.saveClientTimeStampAtPreference(System.currentTimeMillis());
                    NoticePreference.saveBoolean("white_list", notifications.isInternal());
                    // The merge upserts valid server items, deletes invalid ones and stores
                    // getLastRv as the local revision unless it is 0; it returns every stored
                    // notification, not only the ones sent now.
                    List<NotificationData> mergedNoticeList = NotificationDataManager.mergeToNotificationListInDB(
                            notifications.getNotifications(), notifications.getLastRv());
                    log.debug("mergedList count : " + mergedNoticeList.size());
                    List<NotificationData> filteredList = filterNotifications(mergedNoticeList);
                    log.debug("filteredList count : " + filteredList.size());
                    // The server's list object is reused, with its items and count replaced by the
                    // filtered DB view.
                    notifications.setNotifications(filteredList);
                    notifications.setCount(filteredList.size());
                    unifiedPack.notificationResult = true;
                    unifiedPack.notifications = notifications;
                } else { // fail

                    // When the notifications part is missing, the server's error DTO supplies the
                    // code and message for a SERVER_ERROR exception.
                    NoticeErrorDto error = data.notificationError;
                    unifiedPack.notificationResult = false;
                    unifiedPack.notificationError = new NoticeException(Type.SERVER_ERROR, error.getErrorCode() + " "
                            + error.getErrorMessage());
                }

                // A fresh newCount is saved to preferences; without one, the last valid stored
                // value is used instead, and NO_DATA is reported only when neither exists.
                if (newCount != null) {
                    NoticePreference.updateBoardNewCount(category, newCount);
                    unifiedPack.newCountResult = true;
                    unifiedPack.newCount = newCount;
                    log.debug("BoardNewCount " + newCount);
                } else {
                    // newCount 갱신이 되지 않았다면 local 데이터를 넣고
                    BoardNewCount localNewCount = NoticePreference.getValidPrefNewCount(category, false);
                    if (localNewCount != null) {
                        unifiedPack.newCountResult = true;
                        unifiedPack.newCount = localNewCount;
                    } else {
                        unifiedPack.newCountResult = false;
                        unifiedPack.newCountError = new NoticeException(NoticeException.Type.NO_DATA);
                    }
                    log.debug("BoardNewCount local data " + localNewCount);
                }

                // App info uses the same fallback as newCount: a fresh value is stored, otherwise
                // the saved copy is used.
                if (app != null) {
                    NoticePreference.updateAppInfo(app);
                    unifiedPack.appInfoResult = true;
                    unifiedPack.appInfo = app;
                    log.debug("AppInfo " + app);
                } else {
                    AppInfoData localAppInfo = NoticePreference.getValidPrefAppInfo(false);
                    if (localAppInfo != null) {
                        unifiedPack.appInfoResult = true;
                        unifiedPack.appInfo = localAppInfo;
                    } else {
                        unifiedPack.appInfoResult = false;
                        unifiedPack.appInfoError = new NoticeException(NoticeException.Type.NO_DATA);
                    }
                    log.debug("AppInfo local data " + localAppInfo);
                }
                return new NoticeCallbackResult<UnifiedNotices>(unifiedPack);
            }

        }
    }

    @Override
    protected void onPostExecute(NoticeCallbackResult<UnifiedNotices> result) {
        // The startup flag is cleared for every fetch type, on failure as well as on success.
        NotificationConfig.setStartup(false);
        // POLLING results never reach the callback; only SHOW and GET results do.
        if (fetchType == FetchType.SHOW || fetchType == FetchType.GET) {
            // SHOW/GET 타입이면 callback으로 결과를 전달한다.
            if (callback != null) {
                try {
                    // Exceptions thrown by the callback are caught and logged, so the activity
                    // launch and listener notification below still run.
                    callback.onResult(result.isSuccess(), result);
                } catch (Exception e) {
                    log.error("NotificationTask callback exception", e);
                }
            } else {
                log.debug("callback null");
            }
        }
        boolean isShow = false;
        // For SHOW and POLLING, a failed result skips both the list update and the listener
        // notification.
        if ((fetchType == FetchType.SHOW || fetchType == FetchType.POLLING) && result.isSuccess()) {
            // SHOW/Polling 타입이면서 결과가 있는 경우 노티피케이션 액티비티 띄우기
            UnifiedNotices data = result.getData();
            if (data != null && data.notifications != null) {
                List<NotificationData> list = data.notifications.getNotifications();
                // Whenever the pack has notifications, this replaces the previous last list, even
                // when the new list is empty.
                NotificationDataManager.setLastNoticeList(list);
                if (list != null && list.size() > 0) {
                    isShow = showNotificationActivity();
                }
            }

            AbstractLineNoticeListener lineNoticeListener = LineNoticeConfig.getListener();
            // 액티비티를 띄우지 않은 경우 listener에 종료를 알린다.
            if (lineNoticeListener != null && isShow == false) {
                lineNoticeListener.onFinishShowNotifications();
            }
        }

        super.onPostExecute(result);
    }

    /**
     * POLLING always uses the immediacy filter and ignores option.notificationTypes; other types
     * use a ShowingOptionFilter only when notificationTypes is set, and otherwise pass null. The
     * splitter then divides the filtered items into ones to remove and a reordered list to show.
     * The removed ones are deleted from the DB, so later merges do not return them unless the
     * server sends them again.
     */
    private synchronized List<NotificationData> filterNotifications(List<NotificationData> notificationList) {
        NotificationUtil$AdditionalPopupNoticeFilter optionFilter = null;
        if (option.notificationTypes != null) {
            optionFilter = new NotificationUtil$ShowingOptionFilter(option.notificationTypes);
        }

        List<NotificationData> filteredNotificationList = NotificationUtil.filterNoticeList(
                notificationList,
                fetchType == FetchType.POLLING ? new NotificationUtil$ImmediatelyFilter() : optionFilter);
        NotificationListSpliter spliter = new NotificationListSpliter(filteredNotificationList);

        List<NotificationData> removeList = spliter.getRemoveList();
        {
            NotificationPrefDBHelper helper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
            for (NotificationData removed : removeList) { // 필터에 걸린 리스트도 디비에서 삭제하기
                helper.deleteNotification(removed.getId());
            }
        }
        List<NotificationData> reOrderedFilteredList = spliter.getReOrderList();
        return reOrderedFilteredList;
    }

    // 앱이 포그라운드에 있으면 노티피케이션 액티비티를 띄우고, 띄웠는지 여부를 반환한다.
    private boolean showNotificationActivity() {
        boolean isShow = false;

        // Both checks must pass: a running task, and this package in the foreground.
        if (NoticeUtils.isRunningTask() && NoticeUtils.isForegroundPackage()) {

            // NotificationManager's running flag is checked and set together under this task's
            // lock; this method never clears it, so while it stays set, later calls start no
            // activity.
            synchronized (this) {
                if (!NotificationManager.isRunning()) {
                    NotificationManager.setRunning(true);
                    Intent intent = new Intent(LineNoticeConfig.getContext(), NotificationConfig.getNotificationActivity());
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // config context, which need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LineNoticeConfig.getContext().startActivity(intent);
                    isShow = true;
                }

            }
        }
        return isShow;
    }
}
