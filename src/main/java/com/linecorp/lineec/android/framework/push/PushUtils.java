package com.linecorp.lineec.android.framework.push;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.type.NewsType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.security.MessageDigest;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;
import jp.quatenex.line.android.sharedpref.SharedPrefWrapper;

/**
 * Push state of this device, kept in the USER_INFO preferences: the registration id the push
 * service gave (GCM registered), the one the app server accepted (push registered) and the app
 * version that accepted it (a new version registers again). Also reads push bundles, whose values
 * arrive as text.
 */
public class PushUtils {

    private static final String KEY_REGISTRATION_ID = "pushRegistrationId";
    private static final String KEY_SUCCEEDED_REGISTRATION_ID = "pushSucceededRegistrationId";
    private static final String KEY_REGISTERED_VERSION_CODE = "pushRegisteredVersionCode";

    private PushUtils() {
    }

    private static SharedPrefWrapper prefs() {
        return SharedPrefUtils.open(SharedPrefKey.USER_INFO);
    }

    public static String getRegistrationId() {
        return prefs().getString(KEY_REGISTRATION_ID, "");
    }

    public static void setRegistrationId(String registrationId) {
        prefs().putValue(KEY_REGISTRATION_ID, registrationId == null ? "" : registrationId);
    }

    public static String getSucceededRegistrationId() {
        return prefs().getString(KEY_SUCCEEDED_REGISTRATION_ID, "");
    }

    public static void setSucceededRegistrationId(String registrationId) {
        prefs().putValue(KEY_SUCCEEDED_REGISTRATION_ID, registrationId == null ? "" : registrationId);
    }

    public static boolean isGcmRegistered() {
        return !TextUtils.isEmpty(getRegistrationId());
    }

    /**
     * The app server holds the registration id the device has now.
     */
    public static boolean isPushRegistered() {
        String registrationId = getRegistrationId();
        return !TextUtils.isEmpty(registrationId) && registrationId.equals(getSucceededRegistrationId());
    }

    public static boolean isPushRegisteredAfterUpdate() {
        return prefs().getInt(KEY_REGISTERED_VERSION_CODE, -1) == getVersionCode();
    }

    public static void setPushRegisteredAfterUpdate(boolean registered) {
        prefs().putValue(KEY_REGISTERED_VERSION_CODE, registered ? getVersionCode() : -1);
    }

    private static int getVersionCode() {
        try {
            return ApplicationKeeper.getApplication().getPackageManager()
                    .getPackageInfo(ApplicationKeeper.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Pushes name the registration they were sent to by this hash ("dTk").
     */
    public static String getDeviceTokenHash() {
        return getMD5Hashed(getRegistrationId());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; empty for empty text.
     */
    public static String getMD5Hashed(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing or unreadable value gives 0.
     */
    public static long getLongFromBundle(String key, Bundle bundle) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : NumericUtils.valueOfLong(value.toString(), 0);
    }

    public static StaticInfoHolder$Mode getModeFromBundle(String key, Bundle bundle) {
        return StaticInfoHolder$Mode.typeOf(bundle.getString(key));
    }

    public static NewsType getNewsTypeFromBundle(String key, Bundle bundle) {
        String code = bundle.getString(key);
        return NewsType.fromCode(code == null ? "" : code);
    }
}
