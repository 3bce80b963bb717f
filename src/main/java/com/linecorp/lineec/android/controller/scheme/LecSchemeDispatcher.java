/*
 * Turns a link URL into an activity launch: process reduces the URL to a sub-path and maps it to a
 * LecSchemeType. It then either starts the built intent at once or, for background calls, posts a
 * task on a shared Handler after 500 ms. The dispatcher is one eagerly created instance, and the
 * static runScheme builds and starts the intents.
 */
package com.linecorp.lineec.android.controller.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.data.type.LecSchemeType;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecSchemeUtils;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.line.android.common.lib.util.ActivityUtils;

import unnamed.SchemeDispatchRunnable;

public class LecSchemeDispatcher {

    private static LecSchemeDispatcher instance = new LecSchemeDispatcher();

    /**
     * Created when the class loads, so it binds to the Looper of the loading thread, and delayed
     * tasks run on that thread.
     */
    Handler handler = new Handler();

    public static LecSchemeDispatcher getInstance() {
        return instance;
    }

    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void dispatch(Context context, String url, LecSchemeType schemeType, int intentFlag, boolean isMultiTask) {
        runScheme(context, url, schemeType, intentFlag, isMultiTask);
    }

    private LecSchemeDispatcher() {
    }

    public void process(Context context, String url) {
        process(context, url, false);
    }

    /**
     * A background call adds FLAG_ACTIVITY_NEW_TASK and delays the launch by 500 ms. An unknown
     * sub-path returns without starting anything. An exception falls back to the DEFAULT scheme
     * only if it is thrown within this call, so a delayed background launch runs outside this try.
     */
    public void process(Context context, String url, boolean isBackground) {

        int intentFlag = 0;

        if (isBackground) {
            intentFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        try {

            if (AppConfig.isDebug()) {
                LecLog.i("SchemeDispatcher.process ({0}, {1})", url, isBackground);
            }

            String shortUrl = LecSchemeUtils.getLineShopSubPath(url);
            LecSchemeType schemeType = LecSchemeType.findSchemeTypeBySubPath(shortUrl);

            if (null == schemeType) {
                return;
            }

            boolean isMultiTask = ActivityUtils.isMultiTasked(context);

            if (isBackground) {
                final SchemeDispatchRunnable task
                        = new SchemeDispatchRunnable(this, context, shortUrl, schemeType, intentFlag, isMultiTask);
                handler.postDelayed(task, 500);
            } else {
                runScheme(context, shortUrl, schemeType, intentFlag, isMultiTask);
            }
        } catch (Exception e) {
            if (AppConfig.isDebug()) {
                LecLog.w("SchemeDispatcher.process error - {0}", e);
            }

            // The fallback keeps the same intent flag but forces isMultiTask to false; an
            // exception thrown here is not caught by this method.
            runScheme(context, null, LecSchemeType.DEFAULT, intentFlag, false);
        }
    }

    private static void runScheme(Context context, String url, LecSchemeType schemeType, int intentFlag, boolean isMultiTask) {

        if (AppConfig.isDebug()) {
            LecLog.i("SchemeDispatcher.runScheme ({0}, {1})", url, schemeType);
        }
        try {
            Intent schemeIntent = schemeType.buildIntent(context, url, isMultiTask);
            schemeIntent.addFlags(intentFlag);
            context.startActivity(schemeIntent);
        } catch (AbstractMethodError e) {
            e.printStackTrace();
            SplashActivity.launchBuyer(context);
        }
    }

}
