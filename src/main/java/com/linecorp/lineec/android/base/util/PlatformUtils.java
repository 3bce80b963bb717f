/*
 * Reports whether the device's Android release is at least a named one. Each public check passes
 * one Build.VERSION_CODES constant to atLeast, which compares it with Build.VERSION.SDK_INT.
 */
package com.linecorp.lineec.android.base.util;

import android.os.Build;

/**
 * Which Android version the app runs on.
 */
public class PlatformUtils {

    /**
     * The comparison is inclusive: on a device whose SDK_INT equals KITKAT, isKitketOrHigher
     * returns true. Devices on any later level also pass.
     */
    private static boolean atLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isFroyoOrHigher() {
        return atLeast(Build.VERSION_CODES.FROYO);
    }

    public static boolean isGingerbreadOrHigher() {
        return atLeast(Build.VERSION_CODES.GINGERBREAD);
    }

    public static boolean isHoneycombOrHigher() {
        return atLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    public static boolean isIceCreamSandwichOrHigher() {
        return atLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public static boolean isJellyBeanOrHigher() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isJellyBeanMR1OrHigher() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isKitketOrHigher() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isLollipopOrHigher() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }
}
