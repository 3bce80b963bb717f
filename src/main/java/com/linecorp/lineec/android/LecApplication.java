/*
 * Sets up the app process by process when it starts. onCreate first shares the Application and
 * main Handler with the static utility holders, then works out which process it runs in from
 * getMatchedProcesses, which caches the names of running processes with this pid. Except in the
 * ":capture" process, it initialises login, image downloaders, notices and remote logging. It then
 * branches: the main process starts the socket client, resend manager, connectivity receiver and
 * foreground/background jobs; ":sub" initialises the gallery; and any other process logs a warning
 * and fails. onTerminate undoes the main-process registrations and detaches the keeper last.
 */
package com.linecorp.lineec.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.StrictMode;
import android.webkit.CookieSyncManager;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.imagefactory.LecExtImageDownloaderFactoryOption;
import com.linecorp.lineec.android.base.model.Phase;
import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.LocaleUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;
import jp.quatenex.toybox.ToyboxContext;
import jp.quatenex.toybox.downloader.basic.GCOption;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactoryContainer;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactory;

import junit.framework.Assert;

import unnamed.SnoInitTask;
import unnamed.ForegroundWsResumeTask;
import unnamed.ForegroundStateTask;
import unnamed.ForegroundTokenCheckTask;
import unnamed.BackgroundWsCloseTask;
import unnamed.ConnectivityChangeReceiver;

/**
 * 
 * LineEC 전역 application
 */
public class LecApplication extends Application {
    private static final LecLog.Loggable logger = LecLog.newChatLogger(LecApplication.class.getSimpleName());

    public static LecLog.Loggable getLogger() {
        return logger;
    }

    /**
     * The same instance registered in onCreate is the one onTerminate unregisters.
     */
    private final BroadcastReceiver connectivityReceiver = new ConnectivityChangeReceiver((byte) 0);
    private static String packageName;
    private static String subProcessName;
    private static String captureProcessName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because every following line reads the Application and Handler back
        // from ApplicationKeeper, which returns null until attach has run.
        ApplicationKeeper.attach(this);
        CookieSyncManager.createInstance(this);
        JavaUtils.context = ApplicationKeeper.getApplication();
        JavaUtils.handler = ApplicationKeeper.getHandler();
        FileUtils.context = ApplicationKeeper.getApplication();
        ToastEx.context = ApplicationKeeper.getApplication();
        ToastEx.handler = ApplicationKeeper.getHandler();
        SharedPrefUtils.setContext(ApplicationKeeper.getApplication());
        DateUtils.setContext(ApplicationKeeper.getApplication());
        PluralUtil.setContext(ApplicationKeeper.getApplication());
        jp.quatenex.line.android.common.ApplicationContextKeeper.attach(this);
        jp.quatenex.line.android.common.helper.ToastHelper.setContext(ApplicationKeeper.getApplication());
        jp.quatenex.line.android.common.lib.util.ImageUtil.setContext(ApplicationKeeper.getApplication());
        // packageName must be set before the first isInProcessList call, because
        // getMatchedProcesses filters on it and caches its first result.
        packageName = getPackageName();
        // For a package "a.b" these become "a.b:sub" and "a.b:capture".
        subProcessName = packageName + ":sub";
        captureProcessName = packageName + ":capture";

        LocaleUtils.setLocale(getBaseContext(), PreferenceUtils.getDisplayLanguage().getLocale());

        // The capture process skips all of the remaining initialisation.
        if (!isInProcessList(captureProcessName)) {
            if (Environments.DEBUG_STRICTMODE) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
            }

            // Runs SnoInitTask on the disk executor, so it does not block the main thread during
            // startup.
            ExecutorPool.DISK.execute(new SnoInitTask(this));

            // Login 관련 초기화
            LoginFacade.init(this);
            ToyboxContext.init(this);

            {
                // Two image downloader factories are registered under keys 1000 and 1001. Each
                // caches under its own subdirectory of "lec" and has its own cache GC settings.
                LecExtImageDownloaderFactoryOption downloaderOption = new LecExtImageDownloaderFactoryOption();
                downloaderOption.cacheFileGCOption = new GCOption(1000, 10, 950, 0.3f);
                ExtImageDownloaderFactory<Object> extImageDownloaderFactory =
                        new ExtImageDownloaderFactory<Object>("lec" + File.separator
                                + "gc-small", downloaderOption);
                ImageDownloaderFactoryContainer.setImageDownloaderFactory(1000,
                        extImageDownloaderFactory);
            }

            {
                LecExtImageDownloaderFactoryOption downloaderOption = new LecExtImageDownloaderFactoryOption();
                downloaderOption.cacheFileGCOption = new GCOption(200, 5, 180, 0.3f);
                ExtImageDownloaderFactory<Object> extImageDownloaderFactory =
                        new ExtImageDownloaderFactory<Object>("lec" + File.separator
                                + "gc-big", downloaderOption);
                ImageDownloaderFactoryContainer.setImageDownloaderFactory(1001,
                        extImageDownloaderFactory);
            }

            // 알림 관련 초기화
            LineNoticeHelper.init(this);

            // Any phase other than RELEASE reports under the beta project name.
            String neloProjectName =
                    Environments.APP_PHASE != Phase.RELEASE ? "LINE_EC-LINE_EC_Android-beta"
                            : "LINE_EC-LINE_EC_Android-release";
            // "0" stays as the reported version if the package lookup throws.
            String neloVersion = "0";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                neloVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            NeloLog.init(getApplicationContext(), "log-collector.example", 10006, neloProjectName, neloVersion);

            // The user ID is attached to remote logs only when stored user info exists and is not
            // empty.
            if (StaticInfoHolder.getMyInfo() != null && !StaticInfoHolder.getMyInfo().isEmpty()) {
                NeloLog.setUserID(String.valueOf(StaticInfoHolder.getMyInfo().id));
            }

            // Matches only the exact package name, so the ":sub" and ":capture" processes do not
            // enter this branch.
            if (isInProcessList(packageName)) {
                // The socket connects only for a logged-in user, while the resend manager is
                // initialised either way.
                if (LoginFacade.isLogined()) {
                    WsClient.getInstance().connect();
                }
                AutoResendManager.getInstance().init();

                // 네트워크 상태 바뀜 감지 리스너 설정
                IntentFilter filter = new IntentFilter();
                // The connectivity receiver is registered only here, which is why the unregister
                // call in onTerminate can throw in other processes.
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                ApplicationKeeper.getApplication().registerReceiver(connectivityReceiver, filter);

                // Jobs that resume the socket, update state and check the token are attached for
                // the foreground, and one that closes the socket for the background.
                ApplicationForegroundEventMonitor.getInstance().attachJobOnForeground(
                        new ForegroundWsResumeTask(LecApplication.this));
                ApplicationForegroundEventMonitor.getInstance().attachJobOnForeground(
                        new ForegroundStateTask(LecApplication.this));
                ApplicationForegroundEventMonitor.getInstance().attachJobOnForeground(
                        new ForegroundTokenCheckTask(LecApplication.this));

                ApplicationForegroundEventMonitor.getInstance().attachJobOnBackground(
                        new BackgroundWsCloseTask(LecApplication.this));
            } else if (isInProcessList(subProcessName)) {
                GalleryApplication.init(this);
            } else {
                // The warning lists each matched process name on its own line. With an empty list
                // it carries only the leading sentence.
                StringBuilder builder = new StringBuilder();
                builder.append("You don't have any matched process: You are");
                for (String process : getMatchedProcesses()) {
                    builder.append("\n" + process);
                }
                NeloLog.warn("UnexpectedCondition", builder.toString(), this.getClass().getSimpleName());
                // Throws an assertion error, so onCreate ends here for an unrecognised process.
                Assert.fail("You don't have any matched process");
            }
        }
    }

    /**
     * Compares names by exact string equality against the cached list.
     */
    private boolean isInProcessList(final String processName) {
        return getMatchedProcesses().contains(processName);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            ApplicationKeeper.getApplication().unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            // Only the main process registers the receiver.
        }
        // Runs after the receiver is removed and before the socket closes with true.
        AutoResendManager.getInstance().clearTimeout();
        WsClient.getInstance().close(true);
        // Must stay last, because the unregister call above reads the Application back from the
        // keeper, and that read returns null once detach has run.
        ApplicationKeeper.detach();
    }

    /**
     * A static cache shared by every instance in the process, filled on the first call to
     * getMatchedProcesses.
     */
    private static List<String> processNames = null;

    private List<String> getMatchedProcesses() {
        // Built only once. Later calls return the same list, even when it is empty.
        if (processNames == null) {
            processNames = new ArrayList<String>();
            try {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                    // Keeps only the entries whose pid is this process and whose name contains
                    // packageName.
                    if (process.pid == android.os.Process.myPid()) {
                        if (process.processName.contains(packageName)) {
                            processNames.add(process.processName);
                        }
                    }
                }
            } catch (ClassCastException e) {
            } catch (ExceptionInInitializerError e) {
            } catch (Exception e) {
            }
        }
        return processNames;
    }

    /**
     * Logs native heap free and total sizes before and after asking the VM to run finalizers and
     * GC. Neither call guarantees that collection happens.
     */
    public static void hopeVMDoesGarbageCollection() {
        LecLog.w("Demands system to execute GC explicitly - " + Debug.getNativeHeapFreeSize() + " free / "
                + Debug.getNativeHeapSize() + " total");
        System.runFinalization();
        System.gc();
        LecLog.w("After GC request - " + Debug.getNativeHeapFreeSize() + " free / " + Debug.getNativeHeapSize()
                + " total");
    }

    /**
     * BroadcastReceiver#onReceive()를 호출하여 Broadcast message를 받는 것과 같은 효과를 내보기 위해
     * 정적인 함수로 만들고 테스트 코드에서 이 함수를 사용하여 테스트 하자.
     */
    public static void receiveBroadcastForTest(Intent intent) {
        // Calls onReceive on a new receiver instance, not the registered one, with the kept
        // Application as the context, so tests can feed intents directly.
        new ConnectivityChangeReceiver((byte) 0).onReceive(ApplicationKeeper.getApplication(), intent);
    }
}
