/*
 * Maps each LogLevel ordinal to a case number for switch statements: DEBUG 1, INFO 2, WARN 3,
 * ERROR 4, FATAL 5, VERBOSE 6. Levels not listed keep 0, and a NoSuchFieldError for a constant
 * absent at run time is swallowed, so the class still loads.
 */
package unnamed;

import jp.quatenex.toybox.common.util.LogLevel;

/**
 * LogLevelのswitch文で使う対応表
 */
public final class LogLevelSwitchMap {
    /**
     * Sized from values().length so every ordinal has a slot, mapped or not.
     */
    public static final int[] $SwitchMap$jp$naver$toybox$common$util$LogLevel = new int[LogLevel.values().length];

    static {
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.WARN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.FATAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$common$util$LogLevel[LogLevel.VERBOSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
