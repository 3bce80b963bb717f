package com.linecorp.lineec.android.framework.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * The app's view of the signed-in account: the LINE token and mid (kept by the login SDK, which
 * stores them encrypted) and the shop server's user id and name (from USER_INFO / REGISTER_USER).
 */
public class LoginFacade {

    /** Header that carries the LINE access token to the shop servers. */
    public static final String HEADER_CHANNEL_TOKEN = "X-Line-ChannelToken";

    private static final String PREF_NAME = "lec_account";

    /** Started by name so that this facade does not depend on the screen's classes. */
    private static final String LOGIN_ACTIVITY = "com.linecorp.lineec.android.app.activity.account.LoginActivity";

    private static Context context;
    private static volatile boolean loaded = false;
    private static String mid;
    private static String accessToken;
    private static long userId;
    private static String userName;

    private LoginFacade() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences prefs = prefs();
        userId = prefs.getLong("userId", 0L);
        userName = prefs.getString("userName", null);
        LineSdkManager.getInstance().init(context);
    }

    /**
     * Reads the SDK's stored token on first use (waits for the SDK's initialisation).
     */
    private static void ensureLoaded() {
        if (!loaded) {
            synchronized (LoginFacade.class) {
                if (!loaded) {
                    AccessToken token = null;
                    try {
                        token = LineSdkManager.getInstance().getAccessToken();
                    } catch (RuntimeException e) {
                        // SDK not initialised: logged out
                    }
                    setToken(token);
                    loaded = true;
                }
            }
        }
    }

    private static synchronized void setToken(AccessToken token) {
        mid = token != null ? token.mid : null;
        accessToken = token != null ? token.accessToken : null;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes a new, refreshed or dropped (null) LINE token.
     */
    public static void saveLineAccountInfo(AccessToken token) {
        setToken(token);
        loaded = true;
    }

    public static boolean isLogined() {
        ensureLoaded();
        return accessToken != null;
    }

    public static String getAccessToken() {
        ensureLoaded();
        return accessToken;
    }

    public static String getMid() {
        ensureLoaded();
        return mid;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
        if (context != null) {
            prefs().edit().putLong("userId", id).commit();
        }
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
        if (context != null) {
            prefs().edit().putString("userName", name).commit();
        }
    }

    /**
     * Headers of the account calls (USER_INFO, REGISTER_USER, MODIFY_USER).
     */
    public static Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String token = getAccessToken();
        if (token != null) {
            headers.put(HEADER_CHANNEL_TOKEN, token);
        }
        return headers;
    }

    public static void login(Activity activity, LineSdkManager.OnLogin onLogin, boolean withLineApp) {
        LineSdkManager.getInstance().login(activity, onLogin, withLineApp);
    }

    /**
     * Ends the LINE session and forgets the account.
     */
    public static void logout() {
        try {
            LineSdkManager.getInstance().logout();
        } catch (RuntimeException e) {
            // SDK not initialised: nothing stored
        }
        saveLineAccountInfo(null);
        userId = 0L;
        userName = null;
        if (context != null) {
            prefs().edit().clear().commit();
        }
    }

    public static void startLoginActivity(Context from) {
        Intent intent = new Intent();
        intent.setClassName(from, LOGIN_ACTIVITY);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * True when logged in; otherwise opens the login screen and returns false.
     */
    public static boolean checkLogined(Activity activity) {
        if (isLogined()) {
            return true;
        }
        startLoginActivity(activity);
        return false;
    }

    public static void getMyProfile(LineSdkManager$OnManage onManage) {
        LineSdkManager.getInstance().getMyProfile(onManage);
    }

    public static void requestAccessToken(LineSdkManager$OnManage onManage) {
        LineSdkManager.getInstance().requestAccessToken(onManage);
    }

    public static void checkAccessTokenExpired() {
        if (isLogined()) {
            LineSdkManager.getInstance().checkAccessTokenExpired();
        }
    }
}
