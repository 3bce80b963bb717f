package jp.quatenex.line.android.common.lib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions with the screen's density.
 */
public final class PixelUtil {

    private PixelUtil() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int toPixel(float dp) {
        return Math.round(dp * metrics().density);
    }

    /**
     * The screen width in pixels.
     */
    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
