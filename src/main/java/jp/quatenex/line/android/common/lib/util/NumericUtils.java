package jp.quatenex.line.android.common.lib.util;

/**
 * Lenient number parsing for server values, and the short form of counts shown on screen.
 */
public final class NumericUtils {

    private NumericUtils() {
    }

    /**
     * The text as an int, or 0 when it is null, empty or not an int.
     */
    public static int valueOfInt(String text) {
        return valueOfInt(text, 0);
    }

    public static int valueOfInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long valueOfLong(String text) {
        return valueOfLong(text, 0L);
    }

    public static long valueOfLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double valueOfDouble(String text) {
        return valueOfDouble(text, 0d);
    }

    public static double valueOfDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A count in short form: below 1,000 as it is ("999"), then thousands and millions with one
     * decimal cut off, not rounded, and a trailing ".0" dropped ("1K", "1.2K", "999.9K", "1M",
     * "12.3M"). A negative count is shown as 0.
     */
    public static String getConvertedNum(long count) {
        if (count < 0) {
            count = 0;
        }
        if (count < 1000L) {
            return String.valueOf(count);
        }
        if (count < 1000000L) {
            return shortForm(count, 1000L, "K");
        }
        return shortForm(count, 1000000L, "M");
    }

    private static String shortForm(long count, long unit, String suffix) {
        long tenths = count * 10L / unit;
        long whole = tenths / 10L;
        long decimal = tenths % 10L;
        return decimal == 0 ? whole + suffix : whole + "." + decimal + suffix;
    }
}
