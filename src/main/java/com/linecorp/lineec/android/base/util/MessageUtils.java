/*
 * String helpers for MessageFormat formatting, conversion between bytes and uppercase hex text,
 * and regex extraction of a first match or its capture groups.
 */
package com.linecorp.lineec.android.base.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageUtils {

    /**
     * Formats numbers and dates with US conventions whatever the device locale; single quotes in
     * the pattern act as MessageFormat escapes.
     */
    public static String format(String pattern, Object... arguments)
    {
        return new MessageFormat(pattern, Locale.US).format(arguments);
    }

    public static String format(Locale locale, String pattern, Object... arguments)
    {
        return new MessageFormat(pattern, locale).format(arguments);
    }

    public static String byteArrayToHexString(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            // Masking maps a signed byte to 0..255, so -1 becomes FF. Values below 0x10 get a
            // leading zero so that every byte is two digits; for example, 10 gives 0A.
            int value = b & 0xFF;
            if (value < 0x10) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(value));
        }
        return buffer.toString().toUpperCase(Locale.US);
    }

    /**
     * Expects an even count of hex digits in either case, so 0A1f gives {0x0A, 0x1F}. With an odd
     * length, the last pair reads past the end and throws.
     */
    public static byte[] hexStringToByteArray(String string)
    {
        int length = string.length();
        byte[] data = new byte[length / 2];
        for(int i = 0; i < length; i += 2){
            data[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4) + Character.digit(string.charAt(i + 1), 16));
        }
        return data;
    }


    public static String extract(String string, String patternString)
    {
        String extracted = null;

        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(string);

        if (matcher.find()) {
            extracted = matcher.group();
        }

        return extracted;
    }

    /**
     * Returns capture groups 1..n of the first match only. Gives null when nothing matches, an
     * empty array for a pattern without groups, and a null entry for a group that took no part in
     * the match.
     */
    public static String[] extracts(String string, String patternString)
    {
        String[] extracted = null;

        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(string);

        if (matcher.find()) {
            int count = matcher.groupCount();
            extracted = new String[count];

            for (int ith = 0; ith < count; ++ith) {
                extracted[ith] = matcher.group(ith + 1);
            }
        }

        return extracted;
    }

}
