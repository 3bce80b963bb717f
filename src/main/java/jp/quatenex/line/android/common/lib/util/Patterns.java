package jp.quatenex.line.android.common.lib.util;

import java.util.regex.Pattern;

/**
 * The patterns the app finds and checks web addresses, e-mail addresses and phone numbers with.
 */
public final class Patterns {

    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
    public static final Pattern EMAIL_ADDRESS = android.util.Patterns.EMAIL_ADDRESS;
    public static final Pattern PHONE = android.util.Patterns.PHONE;

    private Patterns() {
    }
}
