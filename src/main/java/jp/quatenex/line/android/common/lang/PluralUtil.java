package jp.quatenex.line.android.common.lang;

import android.content.Context;

/**
 * Plural strings through the application context set at start, so that code without a context
 * can format "1 item" / "3 items".
 */
public final class PluralUtil {

    private static volatile Context context;

    private PluralUtil() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * The quantity picks the plural form of the current locale; formatArgs fill its placeholders.
     */
    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return context.getResources().getQuantityString(resId, quantity, formatArgs);
    }
}
