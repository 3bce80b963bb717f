package com.linecorp.lineec.android.util.clicklog;

import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import java.util.Locale;

/**
 * Makes click events ("category.action.subject", joined by ClickLogConsts.EVENT_SEPARATER) and the
 * ClickLog that carries one with the user's country, language, login state and the time.
 */
public class ClickLogBuilder {

    public static String buildEvent(String... segments) {
        StringBuilder sb = new StringBuilder();
        for (String segment : segments) {
            if (sb.length() > 0) {
                sb.append(ClickLogConsts.EVENT_SEPARATER);
            }
            sb.append(segment);
        }
        return sb.toString();
    }

    public static ClickLog buildLog(String event, boolean forced) {
        // the clickevent table keeps cid and ctype NOT NULL: a plain click stores them empty
        return buildLog(event, forced, "", "");
    }

    /**
     * forced: the caller's mark for a click that must be logged; every click is logged here.
     * The mode is "s" while the user has a shop of their own, else "b".
     */
    public static ClickLog buildLog(String event, boolean forced, String cid, String ctype) {
        Locale locale = Locale.getDefault();
        String logined = StaticInfoHolder.getMyInfo() != null ? "Y" : "N";
        String mode = StaticInfoHolder.getMyShop() != null ? "s" : "b";
        return new ClickLog(locale.getCountry(), event, logined, locale.getLanguage(), System.currentTimeMillis(),
                mode, cid, ctype);
    }
}
