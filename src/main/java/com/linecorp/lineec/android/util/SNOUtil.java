package com.linecorp.lineec.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device's serial number for the app (SNO): made once from the device id, the Wi-Fi MAC
 * address and the build fingerprint (a random id where those give nothing), then kept in the
 * app's preferences. setContext must run first.
 */
public class SNOUtil {
    private static final String PREFS = "sno";
    private static final String KEY_SNO = "sno";
    private static Context context;
    private static String sno;

    public static void setContext(Context context) {
        SNOUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized String getSNO() {
        if (sno != null) {
            return sno;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sno = prefs.getString(KEY_SNO, null);
        if (sno == null) {
            String seed = getNonNullDeviceId(context) + getWifiMacAddress(context) + getFingerPrinting();
            sno = seed.length() > 0 ? sha1(seed) : UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_SNO, sno).apply();
        }
        return sno;
    }

    /** ANDROID_ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    public static String getNonNullDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getMacAddress(Context context) {
        return getWifiMacAddress(context);
    }

    /** The Wi-Fi MAC address, or "" when Wi-Fi can't tell it. */
    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        String mac = info != null ? info.getMacAddress() : null;
        return mac != null ? mac : "";
    }

    public static String getFingerPrinting() {
        return Build.FINGERPRINT != null ? Build.FINGERPRINT : "";
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
