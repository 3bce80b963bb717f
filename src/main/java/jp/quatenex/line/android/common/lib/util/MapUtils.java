package jp.quatenex.line.android.common.lib.util;

import java.util.Map;

/**
 * Null-safe typed reads from a map of loosely typed values.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static Object getObject(Map<?, ?> map, Object key) {
        return map == null ? null : map.get(key);
    }

    /**
     * The value's String form, or null when absent.
     */
    public static String getString(Map<?, ?> map, Object key) {
        Object value = getObject(map, key);
        return value == null ? null : value.toString();
    }

    /**
     * A number's int value, or a numeric string parsed; 0 when absent or not a number.
     */
    public static int getIntValue(Map<?, ?> map, Object key) {
        Object value = getObject(map, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }
}
