package jp.quatenex.line.android.common;

import android.content.Context;

/**
 * Holds the application context for library code that has no context of its own. The application
 * attaches it once at start.
 */
public final class ApplicationContextKeeper {

    private static volatile Context application;

    private ApplicationContextKeeper() {
    }

    /**
     * Keeps the application context of the given context, never an activity.
     */
    public static void attach(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplication() {
        return application;
    }
}
