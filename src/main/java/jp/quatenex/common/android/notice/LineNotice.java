/*
 * Static facade over the notice module. init stores the context, loads settings from the property
 * file and sets language and country from the default locale. The other methods hand work to
 * NotificationManager, AppInfoTask and BoardManager. init must run first, because
 * LineNoticeConfig.getContext throws until a context is set.
 */
package jp.quatenex.common.android.notice;

import android.content.Context;

import java.util.Locale;

import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.appinfo.AppInfoTask;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.bo.LineNoticeConfigManager;
import jp.quatenex.common.android.notice.commons.LanguageTagBuilder;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.NotificationManager;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;
import jp.quatenex.common.android.notice.res.NoticeLanguage;

/**
 * Entry point of the notice module for the app.
 */
public final class LineNotice {

	private LineNotice() {
	}

	/**
	 * Keeps the application context, reads the module's property file and takes the locale.
	 */
	public static void init(Context context) {
		LineNoticeConfig.setContext(context);
		LineNoticeConfigManager.setConfigByPropertyFile();
		setLocale(Locale.getDefault());
	}

	public static void setLocale(Locale locale) {
		// The language becomes a tag built from the whole locale, while country is the locale's
		// country code, which may be empty.
		LineNoticeConfig.setLanguage(LanguageTagBuilder.build(locale));
		LineNoticeConfig.setCountry(locale.getCountry());
	}

	/**
	 * Fetches the notices from the server and shows the popups; starts polling when it is on.
	 */
	public static void showNotices(LineNoticeCallback<UnifiedNotices> callback) {
		// Both flags are passed as true with a default NoticeOption, and polling is checked right
		// after the request is started.
		NotificationManager.executeNotices(true, true, new NoticeOption(), callback);
		NotificationManager.checkPolling();
	}

	public static void setPolling(boolean polling) {
		NotificationConfig.setNotificationPolling(polling);
	}

	public static void getAppInfo(LineNoticeCallback<AppInfoData> callback) {
		// A new task is made for each call, and AppInfoTask delivers the result to the callback.
		new AppInfoTask(callback).execute();
	}

	public static void showNoticeBoard(Context context, String boardId) {
		// The board URL is keyed by the board id and the last flag is true, unlike the content,
		// help and terms variants, which all pass false.
		BoardManager.openBoard(context, boardId, ApiHelper.getBoardWebUrl(boardId),
				NoticeLanguage.getString(NoticeLanguage.KEY_BOARD_TITLE_NOTICE), true);
	}

	public static void showNoticeBoardContent(Context context, String boardId, String documentId) {
		// Same board id, but the page URL is built from documentId instead.
		BoardManager.openBoard(context, boardId, ApiHelper.getBoardWebUrl(documentId),
				NoticeLanguage.getString(NoticeLanguage.KEY_BOARD_TITLE_NOTICE), false);
	}

	public static void showHelp(Context context) {
		// The help URL comes from the pcView value of the board info registered under help.
		BoardManager.openBoard(context, "help", ApiHelper.getBoardWebHelpUrl(BoardManager.getBoardInfo("help").pcView),
				NoticeLanguage.getString(NoticeLanguage.KEY_BOARD_TITLE_HELP), false);
	}

	/**
	 * item: the terms page, e.g. "terms" or "privacy".
	 */
	public static void showTerms(Context context, String item, String title) {
		BoardManager.openBoard(context, "terms", ApiHelper.getBoardWebTermsUrl(item), title, false);
	}
}
