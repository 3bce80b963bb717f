/*
 * Thin wrapper over android.util.Log that fixes one tag and turns any message object into text
 * with String.valueOf, so a null message logs as "null" instead of throwing.
 */
package jp.quatenex.android.commons.lang;

import android.util.Log;

/**
 * A logger bound to one tag. Messages may be any object; its String value is logged.
 */
public class LogObject {

    private final String tag;

    public LogObject(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    public void verbose(Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public void verbose(Object message, Throwable t) {
        Log.v(tag, String.valueOf(message), t);
    }

    public void debug(Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public void debug(Object message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public void info(Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public void info(Object message, Throwable t) {
        Log.i(tag, String.valueOf(message), t);
    }

    public void warn(Object message) {
        // A Throwable passed alone is logged with its stack trace through Log.w(tag, Throwable),
        // not as its toString.
        if (message instanceof Throwable) {
            Log.w(tag, (Throwable) message);
        } else {
            Log.w(tag, String.valueOf(message));
        }
    }

    public void warn(Object message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
    }

    public void error(Object message) {
        if (message instanceof Throwable) {
            // Log.e has no tag-and-throwable form, so an empty message is passed to keep the stack
            // trace.
            Log.e(tag, "", (Throwable) message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }

    public void error(Object message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
