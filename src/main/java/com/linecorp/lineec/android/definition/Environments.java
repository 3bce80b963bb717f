/*
 * Loads the app config properties once, when the class is first used, and turns them into static
 * settings: phase, base URLs and debug switches, alongside constants fixed in code. It also builds
 * a user agent string lazily from the package version, device model, SDK level and current locale,
 * and caches it until updateUserAgent rebuilds it.
 */
package com.linecorp.lineec.android.definition;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.helper.DebugStopWatch;
import com.linecorp.lineec.android.base.model.Phase;
import com.linecorp.lineec.android.definition.exception.AssertException;
import com.linecorp.lineec.android.util.LecLog;

import java.util.Properties;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

public class Environments {

    // 프로퍼티에 따라 결정되는 상수
    public static final Properties properties = PropertyLoader.load();

    /**
     * Static fields initialize top to bottom, so properties must stay declared above every field
     * that reads it, as this one does.
     */
    public final static Phase APP_PHASE = Phase.valueOf(properties.getProperty("APP_PHASE"));

    public final static String LUCKY_PRICE_BASE_URL = properties.getProperty("LUCKY_PRICE_BASE_URL"); // API
    public final static String SHOPPING_API_BASE_URL = properties.getProperty("SHOPPING_API_BASE_URL"); // API
    public final static String SHOPPING_SCHEME_BASE_URL = properties.getProperty("SHOPPING_SCHEME_BASE_URL");
    public final static String SHOPPING_APP_SCHEME_BASE_URL = properties.getProperty("SHOPPING_APP_SCHEME_BASE_URL");
    public final static String SHOPPING_WEBSOCKET_BASE_URL = properties.getProperty("SHOPPING_WEBSOCKET_BASE_URL"); // 웹 소켓 통신용 URL


    public final static String PROMPT_PAY_WEB_BASE_URL = properties.getProperty("PROMPT_PAY_WEB_BASE_URL");

    public final static String PROMPT_PAY_WEB_HOME_URL = properties.getProperty("PROMPT_PAY_WEB_HOME_URL");

    public final static String CONTACT_US_URL = properties.getProperty("CONTACT_US_URL");

    public final static String OBS_BASE_URL = properties.getProperty("OBS_BASE_URL"); // OBS_ BASE URL

    public final static String OBS_CDN_BASE_URL = properties.getProperty("OBS_CDN_BASE_URL"); // OBS_ CDN URL

    /**
     * Only a value equal to "true", ignoring case, enables this. The key must exist, because a
     * null from getProperty would throw here and fail class initialization.
     */
    public final static boolean DEBUG_TOAST = properties.getProperty("DEBUG_TOAST").equalsIgnoreCase("true"); // 디버깅 토스트메세지 표시 on/off

    public final static boolean DEBUG_STRICTMODE = properties.getProperty("DEBUG_STRICTMODE").equalsIgnoreCase("true"); // 디버깅에 필요한 Strict Mode

    public final static String GOOGLE_ANALYTICS_TRACKER_ID = properties.getProperty("GOOGLE_ANALYTICS_TRACKER_ID");

    public final static int GOOGLE_ANALYTICS_DISPATCH_PERIOD = NumericUtils.valueOfInt(properties.getProperty("GOOGLE_ANALYTICS_DISPATCH_PERIOD"), 30);

    /**
     * These two and the flags below are compile-time literals, not read from the file, so Java
     * inlines them into callers and changing one needs those callers rebuilt.
     */
    public final static boolean SHOW_SHOP_GOODS_IDS_ON_ACTIONBAR = false; // 상품의 아이디를 액션바에 표시
    public final static boolean ENABLE_GA_CRASH_REPORT = false;

    // 정적으로 결정되는 상수.
    public final static boolean DEBUG = false;
    public final static boolean LOG_NETWORK_TXRX = false;

    public final static boolean PP_REGISTER_TEST = false;
    public final static boolean DEBUG_DB = false;

    public final static String LAN_APP_ID = "shopping_th";


    // 디버깅용
    public static DebugStopWatch BUYER_MAIN_FRAGMENT_STOP_WATCH = new DebugStopWatch("BUYER_MAIN");
    public static DebugStopWatch SELLER_MAIN_FRAGMENT_STOP_WATCH = new DebugStopWatch("SELLER_MAIN");


    /**
     * Null until the first getUserAgent call or an explicit update; afterwards it holds either the
     * full string or the bare fallback prefix.
     */
    private static String userAgent;

    public static String getUserAgent() {
        if (userAgent == null) {
            updateUserAgent();
        }
        return userAgent;
    }

    public static void updateUserAgent() {
        try {
            Context context = ApplicationKeeper.getApplication();
            PackageInfo packageInfo = getPackageInfo(context);

            // Locale toString uses underscores, as in en_US, and replacing them yields en-US.
            String localeStr = context.getResources().getConfiguration().locale.toString().replace("_", "-");

            // Example: versionName 1.2.3 in the BETA phase on API level 30 with locale en_US gives
            // prefix/1.2.3-beta0101 (model; U; Android 30; en-US;).
            userAgent = String.format(
                    "%s/%s%s (%s; U; Android %s; %s;)",
                    "androidapp.LINEShop", packageInfo.versionName, Phase.BETA == APP_PHASE ? "-beta0101" : "", Build.MODEL, Build.VERSION.SDK_INT, localeStr
            );
        } catch (Exception e) {
            // Any failure, including a package lookup error rethrown by getPackageInfo, is logged
            // and leaves only the prefix, with no version or device details.
            LecLog.e("building userAgent error: " + e.getMessage(), e);
            userAgent = "androidapp.LINEShop";
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is wrapped unchecked, so callers need no throws clause;
            // updateUserAgent catches it.
            throw new AssertException(e);
        }
    }
}
