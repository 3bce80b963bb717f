package com.linecorp.lineec.android.helper;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.common.android.notice.res.NoticeLanguage;

import unnamed.NoticeResultLogger;

/**
 * The app's use of the notice module: start-up, popup notices on the top screens, the notice
 * board, help, terms of service and privacy policy. Module settings (app id, phase, market,
 * boards) come from the asset line.notice.properties.
 */
public final class LineNoticeHelper {

    /** Notice board id (category) of the notice list. */
    private static final String BOARD_NOTICE = "notice";

    private LineNoticeHelper() {
    }

    public static void init(Context context) {
        LineNotice.init(context);
        LineNotice.setPolling(true);
    }

    /**
     * Fetches the notices and shows the popups due now over the current screen.
     */
    public static void showNotices() {
        LineNotice.showNotices(new NoticeResultLogger());
    }

    public static void updateLanByLocale(String language, String country) {
        LineNotice.setLocale(new Locale(language, country == null ? "" : country));
    }

    public static void showNoticeBoard() {
        LineNotice.showNoticeBoard(null, BOARD_NOTICE);
    }

    public static void showNoticeBoardContent(String documentId) {
        LineNotice.showNoticeBoardContent(null, BOARD_NOTICE, documentId);
    }

    public static void showHelpBoard() {
        LineNotice.showHelp(null);
    }

    /**
     * Help on the attachments of the shop-making form: the help pages.
     */
    public static void showHelpShopMakeAttach() {
        LineNotice.showHelp(null);
    }

    public static void showTermsOfService(Activity activity) {
        LineNotice.showTerms(activity, "terms", NoticeLanguage.getString(NoticeLanguage.KEY_BOARD_TITLE_TERMS));
    }

    public static void showPrivacyPolicy(Activity activity) {
        LineNotice.showTerms(activity, "privacy", NoticeLanguage.getString(NoticeLanguage.KEY_BOARD_TITLE_LEGAL_NOTICE));
    }
}
