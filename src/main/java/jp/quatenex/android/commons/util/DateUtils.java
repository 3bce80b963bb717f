/*
 * Returns the current time as whole seconds since the Unix epoch. Integer division drops the
 * milliseconds, so 1999 ms gives 1.
 */
package jp.quatenex.android.commons.util;

import jp.quatenex.android.commons.annotation.ThreadSafe;

/**
 * 日付に関するユーティリティクラスです。
 * 
 */
@Deprecated
@ThreadSafe
public final class DateUtils {

    /**
     * コンストラクタです。
     */
    private DateUtils() {super();}
    
    /**
     * UTCのタイムスタンプ（秒）を取得します。
     * 
     * @return utcTimestamp
     */
    public static long utcTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }
}
