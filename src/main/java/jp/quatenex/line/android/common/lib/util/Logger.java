/*
 * Each level method hands its priority to log, which builds the text with format and then, when
 * the last argument is a Throwable, adds that throwable's stack trace on a new line before writing
 * it all under TAG through Log.println.
 */
package jp.quatenex.line.android.common.lib.util;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The library's log. A message with arguments is a MessageFormat pattern ("{0}"); a Throwable as
 * the last argument is logged with its stack trace instead.
 */
public final class Logger {

    public static final String TAG = "LineCommon";

    private Logger() {
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        int n = args.length;
        // A trailing Throwable is left out of the format arguments, so "{0}" names the first other
        // argument: format("x {0}", 5, ex) gives "x 5".
        if (args[n - 1] instanceof Throwable) {
            n--;
        }
        // Only a Throwable was passed, so the message stays as it is and log adds the trace.
        if (n == 0) {
            return message;
        }
        Object[] formatArgs = new Object[n];
        System.arraycopy(args, 0, formatArgs, 0, n);
        if (message != null && message.indexOf('{') >= 0) {
            // MessageFormat treats single quotes as quoting, so an apostrophe in such a message is
            // dropped or stops placeholders after it from being filled.
            return MessageFormat.format(message, formatArgs);
        }
        // Without placeholders, the arguments follow the message.
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : formatArgs) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static void log(int priority, String message, Object... args) {
        String text = format(message, args);
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text = text + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        // A null message with no arguments comes back from format as null and is written as
        // "null".
        Log.println(priority, TAG, String.valueOf(text));
    }
}
