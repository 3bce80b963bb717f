package jp.quatenex.line.android.common.lib.util;

/**
 * The commons string checks (isEmpty, isBlank ...) and the helpers the LINE common code adds.
 */
public final class StringUtils extends jp.quatenex.android.commons.lang.StringUtils {

    private StringUtils() {
    }

    /**
     * True for a non-empty string of ASCII digits only ("0123"); signs, spaces and decimal points
     * fail.
     */
    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * The string without whitespace at either end (ideographic spaces included); "" for null.
     */
    public static String getNonSpaceString(String s) {
        if (s == null) {
            return "";
        }
        int start = 0;
        int end = s.length();
        while (start < end && isSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * The elements' String values with the separator between them; a null element gives "null",
     * a null array "".
     */
    public static String join(Object[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
