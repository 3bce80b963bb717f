/*
 * Static logging helpers that write under one tag and prefix each message with the calling class
 * name and line number, taken from the current thread's stack. The level-specific methods log only
 * when AppConfig reports a debug build. They expand placeholders through MessageFormat and print
 * the word null for an empty message. On one product, identified by Build.PRODUCT, long debug
 * messages are cut and followed by a marker line. logWithLevel and logErrorMessage skip the debug
 * check.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.text.MessageFormat;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.line.android.common.lib.util.StringUtils;

/**
 *  simple wrapper static log utility
 */
public final class TalkLogger {
    static final String LOG_TAG = "TALK-COMMON-LOG";

    private static StackTraceElement callerStackElement() {
        // Reads a fixed stack depth, so it names the right caller only when called directly from
        // one of the public log methods here; an extra method in between shifts the reported
        // frame.
        StackTraceElement stack[] = Thread.currentThread().getStackTrace();
        return stack[4];
    }
    
    // 특정 단말에서 2048 bytes 이상의 로그를 print하지 못하는 경우가 있는 듯 함
    static boolean isTruncatingDevice = Build.PRODUCT.equals("SO-01B_1233-7397");

    /**
     * Safely calls Log.d method
     */
    public static void logDebug(final String message, Object... args) {
        if (!AppConfig.isDebug()) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            String processedMessage = formatMessage(message, args);
            // For example, on the matching product a message of 2048 or more bytes in the default
            // encoding takes the truncating branch; on any other device every message is printed
            // whole.
            boolean showCallerInfo = !(isTruncatingDevice && processedMessage.getBytes().length >= 2048);
            if (showCallerInfo) {
                Log.d(LOG_TAG, String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(),( processedMessage)));
            }
            else {
                String callerAppendedMsg = String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(), processedMessage);
                // The cut counts characters, not bytes, and includes the caller prefix, so at most
                // 2048 characters are printed before the marker line.
                Log.d(LOG_TAG, callerAppendedMsg.substring(0, Math.min(callerAppendedMsg.length(), 2048)) );
                Log.d(LOG_TAG, "-- LOG IS TRUNCATED --");
            }
        }
        else {
            Log.d(LOG_TAG, "null");
        }
    }

    /**
     * Safely calls Log.e method
     */
    public static void logError(final String message, Object...args) {
        if (!AppConfig.isDebug()) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            String processedMessage = formatMessage(message, args);
            Log.e(LOG_TAG, String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(),( processedMessage)));
        }
        else {
            Log.e(LOG_TAG, "null");
        }
    }

    /**
     * Safely call Log.i method
     */
    public static void logInfo(final String message, Object ... args) {
        if (!AppConfig.isDebug()) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            String processedMessage = formatMessage(message, args);
            Log.i(LOG_TAG, String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(),( processedMessage)));
        }
        else {
            Log.i(LOG_TAG, "null");
        }
    }

    /**
     * Safely call Log.v method
     */
    public static void logVerbose(final String message, Object ... args) {
        if (!AppConfig.isDebug()) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            String processedMessage = formatMessage(message, args);
            Log.v(LOG_TAG, String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(),( processedMessage)));
        }
        else {
            Log.v(LOG_TAG, "null");
        }
    }

    /**
     * Safely call Log.w method
     */
    public static void logWarning(final String message, Object ... args) {
        if (!AppConfig.isDebug()) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            String processedMessage = formatMessage(message, args);
            Log.w(LOG_TAG, String.format("%s#%s: %s", caller.getClassName(),  caller.getLineNumber(),( processedMessage)));
        }
        else {
            Log.w(LOG_TAG, "null");
        }
    }

    /**
     * Safely calls Log.println with the given level
     */
    public static void logWithLevel(int level, String message) {
        // Unlike the methods above, this one logs whatever the debug flag says, and it passes
        // message through unformatted, so braces print literally.
        if (!StringUtils.isEmpty(message)) {
            StackTraceElement caller = callerStackElement();
            Log.println(level, LOG_TAG, String.format("%s#%s: %s", caller.getClassName(), caller.getLineNumber(),( message)));
        }
        else {
            Log.println(level, LOG_TAG, "null");
        }
    }

    /**
     * Logs for error message only
     * @param errorMsg error message to display
     */
    public static void logErrorMessage(String errorMsg) {
        // No debug check, caller prefix or formatting is applied here.
        Log.e(LOG_TAG, errorMsg);
    }

    /**
     * Formats message by using arguments to process {} in the message
     * Returns original message or message with arguments applied if arguments is not null
     *
     * @return messaged that contains formatted message forwarded to args
     */
    private static String formatMessage(String message, Object ... args) {
        // A varargs call with no arguments still passes an empty array, so formatting runs for it
        // too, and MessageFormat drops single quotes; for example, can't becomes cant.
        if (args != null) {
            try {
                return MessageFormat.format(message, args);
            }
            catch (Exception e) {
                Log.e(LOG_TAG, "Cannot process given log: " + e.getMessage());
                e.printStackTrace();
                return "-- NO LOG TO DISPLAY --";
            }
        }
        return message;
    }
}
