/*
 * Writes messages to Android's Log under a fixed tag, filtered by two levels that must both allow
 * a call: a process-wide global level and a per-instance level. Each public method checks
 * isLogging first, so a disabled call skips formatting. It then hands the message to print, which
 * can prefix the caller's file, line and method found by getLogLine, appends any throwable's stack
 * trace and emits one Log.println. Methods ending in f format with MessageFormat, and those ending
 * in n omit the caller line.
 */
package jp.quatenex.toybox.common.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.text.MessageFormat;

import jp.quatenex.toybox.common.lang.StringBuilderPool;

public class Logger {

    /**
     * Text written in place of a null message or a null format.
     */
    protected static final String NULL = "null";

    /**
     * Shared by all instances; while it is null, isLogging is false for every logger.
     */
    protected static volatile LogLevel globalLevel;

    protected final String tag;
    /**
     * While null, this logger prints nothing regardless of the global level.
     */
    protected LogLevel level;

    public Logger(String tag) {
        // With no level, the logger stays silent until setLogLevel is called.
        this(tag, null);
    }

    public Logger(String tag, LogLevel level) {
        if (tag == null) {
            throw new NullPointerException("tag is null.");
        }
        // Tags longer than 23 characters are refused at construction rather than at a later Log
        // call.
        if (23 < tag.length()) {
            throw new IllegalArgumentException("tag's length is over 23. : " + tag);
        }
        this.tag = tag;
        this.level = level;
    }

    public static LogLevel getGlobalLogLevel() {
        return globalLevel;
    }

    public static void setGlobalLogLevel(LogLevel level) {
        globalLevel = level;
    }

    /**
     * Only public fields whose declared type is exactly Logger are touched, including inherited
     * ones from getFields. The argument to field.get is ignored for static fields; a null field
     * value or a non-static field ends in the catch, which only prints a stack trace.
     */
    public static void setLogLevelOfPublicStaticLoggers(Class<?> klass, LogLevel level) {
        Field[] fields = klass.getFields();
        for (Field field : fields) {
            if (field.getType() == Logger.class) {
                try {
                    ((Logger) field.get(klass)).setLogLevel(level);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected static int toLogPriority(LogLevel level) {
        switch (level) {
        case DEBUG:
            return Log.DEBUG;
        case ERROR:
            return Log.ERROR;
        case FATAL:
            // FATAL maps to Log.ASSERT, the highest Android priority.
            return Log.ASSERT;
        case INFO:
            return Log.INFO;
        case VERBOSE:
            return Log.VERBOSE;
        case WARN:
            return Log.WARN;
        }
        return Log.VERBOSE;
    }

    public void debug(Object obj) {
        debug(obj, null);
    }

    public void debug(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.DEBUG)) {
            print(LogLevel.DEBUG, obj, throwable, true);
        }
    }

    public void debugf(String format, Object... args) {
        debugf(null, format, args);
    }

    public void debugf(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.DEBUG)) {
            print(LogLevel.DEBUG, format(format, args), throwable, true);
        }
    }

    public void debugfn(String format, Object... args) {
        debugfn(null, format, args);
    }

    public void debugfn(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.DEBUG)) {
            print(LogLevel.DEBUG, format(format, args), throwable, false);
        }
    }

    public void debugn(Object obj) {
        debugn(obj, null);
    }

    public void debugn(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.DEBUG)) {
            print(LogLevel.DEBUG, obj, throwable, false);
        }
    }

    public void error(Object obj) {
        error(obj, null);
    }

    public void error(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.ERROR)) {
            print(LogLevel.ERROR, obj, throwable, true);
        }
    }

    public void errorf(String format, Object... args) {
        errorf(null, format, args);
    }

    public void errorf(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.ERROR)) {
            print(LogLevel.ERROR, format(format, args), throwable, true);
        }
    }

    public void fatal(Object obj) {
        fatal(obj, null);
    }

    public void fatal(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.FATAL)) {
            print(LogLevel.FATAL, obj, throwable, true);
        }
    }

    public void fatalf(String format, Object... args) {
        fatalf(null, format, args);
    }

    public void fatalf(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.FATAL)) {
            print(LogLevel.FATAL, format(format, args), throwable, true);
        }
    }

    public void info(Object obj) {
        info(obj, null);
    }

    public void info(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.INFO)) {
            print(LogLevel.INFO, obj, throwable, true);
        }
    }

    public void infof(String format, Object... args) {
        infof(null, format, args);
    }

    public void infof(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.INFO)) {
            print(LogLevel.INFO, format(format, args), throwable, true);
        }
    }

    public void infofn(String format, Object... args) {
        infofn(null, format, args);
    }

    public void infofn(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.INFO)) {
            print(LogLevel.INFO, format(format, args), throwable, false);
        }
    }

    public void infon(Object obj) {
        infon(obj, null);
    }

    public void infon(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.INFO)) {
            print(LogLevel.INFO, obj, throwable, false);
        }
    }

    public final boolean isLogging(LogLevel level) {
        // A call passes only if both levels are at or below it. With global DEBUG and this logger
        // at INFO, debug fails the instance check (INFO 2 > DEBUG 1), while info and above pass.
        final int filterLevel = level.ordinal();
        return (globalLevel != null
                && globalLevel.ordinal() <= filterLevel && this.level != null && this.level.ordinal() <= filterLevel);
    }

    public void verbose(Object obj) {
        verbose(obj, null);
    }

    public void verbose(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.VERBOSE)) {
            print(LogLevel.VERBOSE, obj, throwable, true);
        }
    }

    public void verbosef(String format, Object... args) {
        verbosef(null, format, args);
    }

    public void verbosef(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.VERBOSE)) {
            print(LogLevel.VERBOSE, format(format, args), throwable, true);
        }
    }

    public void verbosefn(String format, Object... args) {
        verbosefn(null, format, args);
    }

    public void verbosefn(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.VERBOSE)) {
            print(LogLevel.VERBOSE, format(format, args), throwable, false);
        }
    }

    public void verbosen(Object obj) {
        verbosen(obj, null);
    }

    public void verbosen(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.VERBOSE)) {
            print(LogLevel.VERBOSE, obj, throwable, false);
        }
    }

    public void warn(Object obj) {
        warn(obj, null);
    }

    public void warn(Object obj, Throwable throwable) {
        if (isLogging(LogLevel.WARN)) {
            print(LogLevel.WARN, obj, throwable, true);
        }
    }

    public void warnf(String format, Object... args) {
        warnf(null, format, args);
    }

    public void warnf(Throwable throwable, String format, Object... args) {
        if (isLogging(LogLevel.WARN)) {
            print(LogLevel.WARN, format(format, args), throwable, true);
        }
    }

    /**
     * A null args array returns the pattern untouched. Any other array, even the empty one from a
     * call with no arguments, goes through MessageFormat, which treats {n} as placeholders and
     * consumes single quotes. A bad pattern gives a marker string instead of an exception, so
     * logging never fails on formatting.
     */
    protected String format(String format, Object... args) {
        if (format == null) {
            return NULL;
        }
        if (args != null) {
            try {
                return MessageFormat.format(format, args);
            } catch (Exception e) {
                return "*** (formatting fail : " + e.toString() + ") \"" + format + "\" ***";
            }
        }
        return format;
    }

    protected String getLogLine() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return "";
        }
        StackTraceElement trace = null;
        String loggerClassName = getClass().getName();
        // The scan starts at index 5 and takes the first frame whose class differs from this
        // logger's runtime class as the caller.
        for (int i = 5; i < stackTrace.length; i++) {
            if (!loggerClassName.equals(stackTrace[i].getClassName())) {
                trace = stackTrace[i];
                break;
            }
        }
        if (trace != null) {
            StringBuilder sb = StringBuilderPool.getInstance().acquire();
            // Produces text such as "(Foo.java:42) at a.b.Foo.run".
            sb.append('(').append(trace.getFileName()).append(':').append(trace.getLineNumber()).append(')');
            sb.append(" at ");
            sb.append(trace.getClassName()).append('.').append(trace.getMethodName());
            String lineString = sb.toString();
            // The builder returns to the pool only after toString, and it must not be used after
            // release.
            StringBuilderPool.getInstance().release(sb);
            return lineString;
        } else {
            return "";
        }
    }

    protected String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    protected void print(LogLevel level, Object message, Throwable throwable, boolean isAppendedLogLine) {
        // A Throwable passed as the message also supplies the stack trace, so error(e) prints
        // e.toString() followed by its trace.
        if (throwable == null && message instanceof Throwable) {
            throwable = (Throwable) message;
        }

        StringBuilder sb = StringBuilderPool.getInstance().acquire();
        if (isAppendedLogLine) {
            // With the caller line, the location sits alone on the first line and the message
            // starts on the next.
            sb.append(getLogLine());
            sb.append('\n');
        }
        sb.append(message == null ? NULL : message.toString());
        if (throwable != null) {
            sb.append('\n').append(getStackTraceString(throwable));
        }
        final String logline = sb.toString();
        StringBuilderPool.getInstance().release(sb);

        print(toLogPriority(level), tag, logline);
    }

    /**
     * All output passes through this overload, so a subclass can redirect it in one place.
     */
    protected void print(int logPriority, String tag, String line) {
        Log.println(logPriority, tag, line);
    }

    public LogLevel getLogLevel() {
        return level;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }
}
