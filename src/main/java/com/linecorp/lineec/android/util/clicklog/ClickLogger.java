/*
 * Static entry points for recording UI clicks. Each one builds an event string with
 * ClickLogBuilder, wraps it in a ClickLog and passes it to ClickLogSender.send, and flush forwards
 * to the sender. The home methods use the category homebanner with the banner id as the action.
 */
package com.linecorp.lineec.android.util.clicklog;

import com.linecorp.lineec.android.util.LecLog.Loggable;

public class ClickLogger {
    private static final Loggable logger = ClickLogConsts.LOGGER;

    public static final void click(String category, String action, String subject) {
        click(category, action, subject, false);
    }

    /**
     * forced goes to ClickLogBuilder.buildLog unchanged; the three-argument form passes false.
     */
    public static final void click(String category, String action, String subject, boolean forced) {
        ClickLogSender.send(ClickLogBuilder.buildLog(ClickLogBuilder.buildEvent(category, action, subject), forced));
    }

    /**
     * Unlike the other home methods, this one also passes the goods id and goods name to buildLog.
     */
    public static final void clickHomeBanner(long bannerId, String bannerName, long goodsId, String goodsName) {
        ClickLogSender.send(ClickLogBuilder.buildLog(
                ClickLogBuilder.buildEvent(
                        "homebanner"
                        , String.valueOf(bannerId)
                        , String.valueOf(goodsId)
                        , bannerName),
                false,
                String.valueOf(goodsId),
                goodsName));
    }

    public static final void clickHomeGoods(long bannerId, long goodsId) {
        ClickLogSender.send(ClickLogBuilder.buildLog(
                ClickLogBuilder.buildEvent(
                        "homebanner"
                        , String.valueOf(bannerId)
                        , "item"
                        , String.valueOf(goodsId)),
                false));
    }

    public static final void clickHomeViewAll(long bannerId, long categoryId) {
        ClickLogSender.send(ClickLogBuilder.buildLog(
                ClickLogBuilder.buildEvent(
                        "homebanner"
                        , String.valueOf(bannerId)
                        , "viewall"
                        , String.valueOf(categoryId)),
                false));
    }

    public static final void flush() {
        ClickLogSender.flush();
    }

    /**
     * Builds a one-based position and adds l or r only when there is more than one real item. For
     * example, position 0 with realItemCount 2 and siblingCount 0 gives 1l, with siblingCount 3 it
     * gives 1r, and with realItemCount 1 it gives 1.
     */
    public static String buildPositionLogString(int position, int realItemCount, int siblingCount) {
        StringBuilder sb = new StringBuilder();
        sb.append(position + 1);
        if (realItemCount > 1) {
            sb.append((siblingCount == 0) ? "l" : "r");
        }
        return sb.toString();
    }

}
