package com.linecorp.lineec.android.framework.push;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.definition.listener.CommonResultListener;
import com.linecorp.lineec.android.util.LecLog;

import java.io.IOException;

import unnamed.GetPushTokenTask;
import unnamed.PushManagerHolder;
import unnamed.RegisterGcmThenPushRunnable;
import unnamed.PushRegisterResponseListener;
import unnamed.RegisterPushTask;
import unnamed.UnregisterDeviceTokenListener;
import unnamed.UnregisterGcmThenPushRunnable;
import unnamed.UnregisterPushRunnable;
import unnamed.UnregisterPushTask;

/**
 * Push registration in two steps: the device registers with the push service (GCM) for a
 * registration id, then hands that id to the app server (REGISTER_PUSH), which sends its pushes
 * to it. Log out takes both back (UNREGISTER_PUSH names the id by its MD5 hash). The push service
 * is called off the main thread; the app server through DataProvider from the main thread. One
 * GCM registration runs at a time.
 */
public class PushManager {

    private static final LecLog.Loggable logger = LecLog.newLogger(PushManager.class.getSimpleName());

    /**
     * The app's sender id at the push service.
     */
    private static final String SENDER_ID = "1441600001";

    private final String senderId = SENDER_ID;
    private volatile boolean registerInProgress = false;

    public PushManager(byte unused) {
    }

    public static PushManager getInstance() {
        return PushManagerHolder.instance;
    }

    public static LecLog.Loggable getLogger() {
        return logger;
    }

    public static String getSenderId(PushManager manager) {
        return manager.senderId;
    }

    public boolean isRegisterInProgress() {
        return registerInProgress;
    }

    public void registerGcmThenRegisterPush(Context context, CommonResultListener listener) {
        if (registerInProgress) {
            return;
        }
        registerInProgress = true;
        ExecutorPool.NETWORK.execute(new RegisterGcmThenPushRunnable(this, context.getApplicationContext(), listener));
    }

    /**
     * Hands the registration id the device holds to the app server again.
     */
    public void registerPush(CommonResultListener listener) {
        ApplicationKeeper.getHandler().post(new RegisterPushTask(this, PushUtils.getRegistrationId(), listener));
    }

    public void registerGcm(Context context, CommonResultListener listener) {
        ExecutorPool.NETWORK.execute(new GetPushTokenTask(this, context.getApplicationContext(), listener));
    }

    public void unregisterGcm(Context context, CommonResultListener listener) {
        ExecutorPool.NETWORK.execute(new UnregisterPushTask(this, context.getApplicationContext(), listener));
    }

    public void unregisterGcmThenUnregisterPush(Context context, CommonResultListener listener) {
        ExecutorPool.NETWORK.execute(new UnregisterGcmThenPushRunnable(this, context.getApplicationContext(), listener));
    }

    /**
     * token: the MD5 hash of the registration id to take back.
     */
    public void unregisterPush(String token, CommonResultListener listener) {
        ApplicationKeeper.getHandler().post(new UnregisterPushRunnable(this, token, listener));
    }

    /**
     * Runs off the main thread. The new id is stored before it is returned.
     */
    public static String registerGcm(PushManager manager, Context context) throws IOException {
        String registrationId = GoogleCloudMessaging.getInstance(context).register(manager.senderId);
        PushUtils.setRegistrationId(registrationId);
        return registrationId;
    }

    public static String registerGcmSync(PushManager manager, Context context) throws IOException {
        return registerGcm(manager, context);
    }

    public static void finishRegisterGcm(PushManager manager) {
        manager.registerInProgress = false;
    }

    public static void unregisterGcm(Context context) throws IOException {
        GoogleCloudMessaging.getInstance(context).unregister();
    }

    public static void unregisterGcmSync(Context context) throws IOException {
        unregisterGcm(context);
        PushUtils.setRegistrationId("");
    }

    /**
     * May be called from any thread; the request starts on the main thread.
     */
    public static void registerPush(PushManager manager, String registrationId, CommonResultListener listener) {
        ApplicationKeeper.getHandler().post(new RegisterPushTask(manager, registrationId, listener));
    }

    public static void sendRegisterPush(PushManager manager, String token, CommonResultListener listener) {
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.REGISTER_PUSH).setEncodeQuery(token).create(),
                new PushRegisterResponseListener(manager, listener));
    }

    public static void unregisterPush(PushManager manager, String token, CommonResultListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ApplicationKeeper.getHandler().post(new UnregisterPushRunnable(manager, token, listener));
            return;
        }
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.UNREGISTER_PUSH).setPath(token).create(),
                new UnregisterDeviceTokenListener(manager, token, listener));
    }

    /**
     * Samsung's launcher shows this count on the app icon.
     */
    public static void updateAppBadgeForSamsungLauncher(int count) {
        Context context = ApplicationKeeper.getApplication();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
