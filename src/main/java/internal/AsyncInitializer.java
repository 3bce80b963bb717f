/*
 * Reads the app's manifest meta-data on a background thread, builds the SDK context from it and
 * publishes it in LineSdkContextManager.context. The latch is counted down in a finally block, so
 * code waiting on initLatch is released even when building the context throws, and in that case
 * context is not assigned here.
 */
package internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import jp.elvivan.android.sdk.DefaultContextInitializer;
import jp.elvivan.android.sdk.LineSdkContext;
import jp.elvivan.android.sdk.LineSdkContextInitializer;
import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.Phase;

/**
 * SDKの初期化をバックグラウンドで行い、終わったらLineSdkContextManagerのラッチを開ける。
 */
public final class AsyncInitializer implements Runnable {

    private final LineSdkContextInitializer initializer;
    private final Context context;

    public AsyncInitializer(LineSdkContextInitializer initializer, Context context) {
        // A null initializer falls back to DefaultContextInitializer.
        this.initializer = initializer != null ? initializer : new DefaultContextInitializer();
        // Prefers the application context so the SDK does not hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void run() {
        try {
            Bundle meta = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                meta = info.metaData;
            } catch (Exception e) {
                // no meta-data
            }
            // Missing meta-data, or a failed lookup, becomes an empty Bundle so every key below
            // takes its default.
            if (meta == null) {
                meta = new Bundle();
            }
            int channelId = meta.getInt("jp.elvivan.android.sdk.ChannelId", 0);
            // The system property wins over the meta-data value, which wins over the built-in
            // default.
            String serverUrl = System.getProperty("jp.elvivan.android.sdk.serverUrl",
                    meta.getString("jp.elvivan.android.sdk.ServerUrl", "http://127.0.0.1:18790"));
            // Removes one trailing slash; a URL ending in two slashes would keep one.
            if (serverUrl.endsWith("/")) {
                serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
            }
            // The default scheme is lineauth plus the channel id, so channel 1234 gives
            // lineauth1234.
            String scheme = meta.getString("jp.elvivan.android.sdk.AuthScheme", "lineauth" + channelId);
            Phase phase = Phase.REAL;
            try {
                // A missing or unknown name makes valueOf throw, which leaves REAL.
                phase = Phase.valueOf(meta.getString("jp.elvivan.android.sdk.Phase", "REAL"));
            } catch (Exception e) {
                // REAL
            }
            LineSdkContext sdkContext = new LineSdkContext(context, channelId, serverUrl, scheme, phase);
            sdkContext.setUp(initializer.createApiClient(sdkContext), initializer.createAuthManager(sdkContext));
            // Published only after setUp, so a thread that passes the latch sees the client and
            // auth manager in place.
            LineSdkContextManager.context = sdkContext;
        } finally {
            LineSdkContextManager.initLatch.countDown();
        }
    }
}
