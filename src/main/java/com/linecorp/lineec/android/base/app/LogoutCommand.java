/*
 * Signs the user out by wiping local session state and then sending the app back to the splash
 * screen. logout(Context) shows a progress indicator when given a BaseFragmentActivity and hands
 * the work to a LogoutRunnable on the HOST executor. logout(Context, boolean) instead builds a
 * command and calls run directly on the caller's thread. run clears cached info, push
 * registration, notifications, login, cookies, saved web files and history, and reruns the chat
 * and search-history helpers' onCreate on their writable databases. It then reports the logout to
 * analytics before launching the splash activity.
 */
package com.linecorp.lineec.android.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.SearchHistoryDatabaseHelper;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.framework.push.NotificationHelper;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.helper.GaHelper;
import com.linecorp.lineec.android.helper.HomeRequestHelper;

import unnamed.LogoutRunnable;
import unnamed.LogoutResultListener;

public class LogoutCommand implements Runnable {

    private Context context;
    private boolean animate;

    /**
     * Public entry point that delegates to the context-only constructor, so animate stays false
     * and an Activity context gets the animated splash launch.
     */
    public LogoutCommand(Context context, byte unused) {
        this(context);
    }

    private LogoutCommand(Context context) {
        this.context = context;
    }

    private LogoutCommand(Context context, boolean animate) {
        this.context = context;
        this.animate = animate;
    }

    public static void logout(Context context) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showProgress();
        }
        ExecutorPool.HOST.execute(new LogoutRunnable(context));
    }

    public static void logout(Context context, boolean animate) {
        new LogoutCommand(context, animate).run();
    }

    @Override
    public void run() {
        StaticInfoHolder.clear();
        LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.push"));

        // Resets the launcher badge count to zero before push registration is torn down.
        PushManager.updateAppBadgeForSamsungLauncher(0);
        PushManager.getInstance().unregisterGcmThenUnregisterPush(context, new LogoutResultListener(this));
        NotificationHelper.cancelNotification(context);

        ChatDatabaseHelper.getInstance().onCreate(ChatDatabaseHelper.getInstance().getWritableDatabase());
        SearchHistoryDatabaseHelper.getInstance().onCreate(SearchHistoryDatabaseHelper.getInstance().getWritableDatabase());

        HomeRequestHelper.setDirty(true);

        LoginFacade.logout();

        CookieManager.getInstance().removeAllCookie();
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
        // earlier in the process; sync writes the preceding cookie removal to storage.
        CookieSyncManager.getInstance().sync();


        LuckyPriceActivity.deleteLuckyPriceSavedFile();
        RichWebViewActivity.deleteSavedFile();

        HistoryInfoHolder.clearAll();
        CheckUserApiResultListener.clearUnboundTime();

        GaHelper.getInstance().onUserLogout();

        // Animated relaunch happens only when animate is false and the context is an Activity. An
        // Application context, or animate set to true, falls through to launchBuyerWithNewTask.
        // The progress indicator is dismissed only on this first branch.
        if (!animate && context instanceof Activity) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).dismissProgress();
            }
            SplashActivity.launchBuyerWithAnimation(context);
        } else {
            SplashActivity.launchBuyerWithNewTask(context);
        }
    }
}
