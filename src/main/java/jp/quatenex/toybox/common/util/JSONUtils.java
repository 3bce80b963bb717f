/*
 * Reads typed values from an org.json JSONObject leniently. The get methods fetch the raw value
 * with opt, and checkPresent rejects an absent key or a JSON null with separate messages. They
 * then accept either a Number, narrowed by its xxxValue method, or a String parsed with the
 * matching parse method, and anything else throws JSONException. The opt methods use the same
 * conversions but return the caller's default instead of throwing.
 */
package jp.quatenex.toybox.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject のゲッタにおいて型が異なる場合やnullが格納されている場合にも、
 * できる限り対応して例外を投げないようにしたユーティリティークラス.
 */
public final class JSONUtils {

    public static double getDouble(JSONObject json, String name) throws JSONException {
        // opt gives null for a missing key, which checkPresent turns into the not-found error.
        Object object = json.opt(name);
        checkPresent(name, object);
        if (object instanceof Number) {
            return ((Number) object).doubleValue();
        }
        if (object instanceof String) {
            try {
                // parseDouble tolerates surrounding whitespace, so " 1.5 " gives 1.5, while "abc"
                // falls through to the exception below.
                return Double.parseDouble((String) object);
            } catch (NumberFormatException e) {
            }
        }
        throw new JSONException(object + " isn't double.");
    }

    public static float getFloat(JSONObject json, String name) throws JSONException {
        Object object = json.opt(name);
        checkPresent(name, object);
        if (object instanceof Number) {
            return ((Number) object).floatValue();
        }
        if (object instanceof String) {
            try {
                return Float.parseFloat((String) object);
            } catch (NumberFormatException e) {
            }
        }
        throw new JSONException(object + " isn't float.");
    }

    public static int getInt(JSONObject json, String name) throws JSONException {
        Object object = json.opt(name);
        checkPresent(name, object);
        if (object instanceof Number) {
            // Narrowing truncates: a stored number 3.9 gives 3, and a long outside int range
            // wraps.
            return ((Number) object).intValue();
        }
        if (object instanceof String) {
            try {
                // parseInt accepts only an integer literal, so the string "3.9" fails here and
                // ends in JSONException, although the number 3.9 would have been truncated above.
                return Integer.parseInt((String) object);
            } catch (NumberFormatException e) {
            }
        }
        throw new JSONException(object + " isn't int.");
    }

    public static long getLong(JSONObject json, String name) throws JSONException {
        Object object = json.opt(name);
        checkPresent(name, object);
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        if (object instanceof String) {
            try {
                return Long.parseLong((String) object);
            } catch (NumberFormatException e) {
            }
        }
        throw new JSONException(object + " isn't long.");
    }

    /**
     * 数値型または文字列をStringに変換して返す.<br>
     * 数値型や文字列型以外の場合はtoString()された値を返す.
     */
    public static String getString(JSONObject json, String name) throws JSONException {
        Object object = json.opt(name);
        checkPresent(name, object);
        // Any present value is converted, so the number 1.5 gives "1.5" and a nested object or
        // array gives its JSON text.
        return object.toString();
    }

    /**
     * 数値型またはStringをintに変換して返す.<br>
     * オブジェクトがない場合、defaultValueを返す.
     */
    public static int optInt(JSONObject json, String name, int defaultValue) {
        Object object = json.opt(name);
        // JSONObject.NULL is a distinct sentinel object, so it is compared by identity alongside
        // plain absence.
        if (object == null || object == JSONObject.NULL) {
            return defaultValue;
        }
        if (object instanceof Number) {
            return ((Number) object).intValue();
        }
        if (object instanceof String) {
            try {
                return Integer.parseInt((String) object);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Other types such as Boolean or nested objects also fall back to defaultValue rather than
        // throwing.
        return defaultValue;
    }

    /**
     * 数値型またはStringをlongに変換して返す.<br>
     * オブジェクトがない場合、defaultValueを返す.
     */
    public static long optLong(JSONObject json, String name, long defaultValue) {
        Object object = json.opt(name);
        if (object == null || object == JSONObject.NULL) {
            return defaultValue;
        }
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        if (object instanceof String) {
            try {
                return Long.parseLong((String) object);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 数値型または文字列型ならその値を返す.<br>
     * オブジェクトがない場合、defaultValueを返す.<br>
     * 数値型や文字列型以外の場合はtoString()された値を返す.
     */
    public static String optString(JSONObject json, String name, String defaultValue) {
        Object object = json.opt(name);
        // An explicit JSON null yields defaultValue, not the text "null".
        return (object == null || object == JSONObject.NULL ? defaultValue : object.toString());
    }

    /**
     * Keeping the two cases apart lets the exception message tell a missing key from one
     * explicitly set to null.
     */
    private static void checkPresent(String name, Object object) throws JSONException {
        if (object == null) {
            throw new JSONException(name + " isn't found.");
        }
        if (object == JSONObject.NULL) {
            throw new JSONException(name + " is null.");
        }
    }

}
