/*
 * Report levels, each holding its lowercase name (warn, error). The name is fixed by
 * Locale.ENGLISH, so it does not vary with the device locale.
 */
package jp.quatenex.android.commons.util;

import java.util.Locale;

import jp.quatenex.android.commons.annotation.ThreadSafe;

@ThreadSafe
public enum ErrorReportLevel {
    WARN, ERROR;
    
    public final String lowerCaseName = name().toLowerCase(Locale.ENGLISH);
}
