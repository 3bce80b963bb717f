package com.linecorp.lineec.android.helper;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

/**
 * Buyer screens use the app theme; seller (shop) screens use the shop theme. Call setBaseTheme
 * before setContentView.
 */
public class ThemeHelper {

    public static void setBaseTheme(Activity activity, boolean shopTheme) {
        activity.setTheme(shopTheme ? R.style.LecAppTheme_ShopAppTheme : R.style.LecAppTheme);
    }

    public static void setBaseTheme(Activity activity, StaticInfoHolder$Mode mode) {
        setBaseTheme(activity, mode == StaticInfoHolder$Mode.SELLER);
    }

    /** Sets the title; the shop theme's title style comes with the theme itself. */
    public static void setTitleWithTheme(Activity activity, boolean shopTheme, CharSequence title) {
        ActionBarHelper.setTitle(activity, title);
    }

    public static void setTitleWithTheme(Activity activity, boolean shopTheme, int titleResId) {
        setTitleWithTheme(activity, shopTheme, activity.getString(titleResId));
    }
}
