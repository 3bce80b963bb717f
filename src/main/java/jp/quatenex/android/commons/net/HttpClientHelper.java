package jp.quatenex.android.commons.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.nstat.Session;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Http Client 초기화를 도와주는 "헬퍼 메소드".
 */
@ThreadSafe
public final class HttpClientHelper {
    // Utility class helpers

    private HttpClientHelper() {
    }

    /**
     * Shared by both getCachedUserAgent overloads. Whichever builds it first fixes the value, and
     * later calls return it whatever context, appId or session they pass.
     */
    private static volatile String cachedUserAgent;

    /**
     * appId 로 부터 User-Agent String을 만들거나, 이미 생성된 값이 있는 경우 캐시된 값을 돌려준다.
     * 
     * @param context
     *            {@link Context}
     * @param appId
     *            application ID
     * @return User-Agent value
     * @see android.os.Build
     */
    public static String getCachedUserAgent(final Context context, final String appId) {
        // An empty appId yields "" and leaves the cache untouched.
        final String userAgent;
        if (StringUtils.isEmpty(appId)) {
            userAgent = "";

        } else {
            if (cachedUserAgent != null) {
                userAgent = cachedUserAgent;

            } else {
                userAgent = makeUserAgent(context, appId);
                // Concurrent first calls may each build and store a value; the last write stays.
                cachedUserAgent = userAgent; // may be twice
            }
        }

        return userAgent;
    }

    public static String getCachedUserAgent(final Session session) {
        final String userAgent;
        if (session == null || StringUtils.isEmpty(session.appId)) {
            userAgent = "";

        } else {
            if (cachedUserAgent != null) {
                userAgent = cachedUserAgent;

            } else {
                userAgent = makeUserAgent(session);
                cachedUserAgent = userAgent; // ignore multithread problem
            }
        }

        return userAgent;
    }

    /**
     * {@link Context} 로 부터 User-Agent String을 만든다.
     * 
     * @param context
     *            {@link Context}
     * @param appId
     *            application ID
     * @return User-Agent value
     * @see android.os.Build
     */
    public static String makeUserAgent(Context context, String appId) {
        // One null extra keeps extras non-null; buildUserAgent skips it, so no extra field is
        // added.
        return makeUserAgent(context, appId, new Object[] { null });
    }

    /**
     * {@link Context} 로 부터 User-Agent String을 만든다.
     * 
     * @param context
     *            {@link Context}
     * @param appId
     *            application ID
     * @param extras
     *            extra info.
     * @return User-Agent value
     * @see android.os.Build
     */
    public static String makeUserAgent(final Context context, final String appId, final Object... extras) {
        final String userAgent;
        if (StringUtils.isEmpty(appId)) {
            userAgent = "";

        } else {
            String appVer = getAppVersionName(context);
            Locale locale = resolveLocale(context);
            userAgent = buildUserAgent(appId, appVer, Build.VERSION.RELEASE, locale, Build.MODEL, Build.ID, extras);
        }

        return userAgent;
    }

    /**
     * {@link Session} 으로 User-Agent String을 만든다.
     * 
     * @param session
     *            {@link Session}
     * @param extras
     *            extra info.
     * @return User-Agent value
     * @see android.os.Build
     */
    public static String makeUserAgent(final Session session, final Object... extras) {
        final String userAgent;
        if (session == null || StringUtils.isEmpty(session.appId)) {
            userAgent = "";

        } else {
            userAgent = buildUserAgent(session.appId, session.appVer, session.osVer, session.locale, session.deviceName,
                    session.buildId, extras);
        }

        return userAgent;
    }

    /**
     * {@link ClientConnectionManager} 를 생성한다.
     * 
     * @param params
     *            {@link HttpParams}
     * @return {@link ClientConnectionManager}
     */
    @Deprecated
    public static ClientConnectionManager newClientConnectionManager(final HttpParams params) {
        // Gives the same result as newMultiClientConnectionManager.
        return new ThreadSafeClientConnManager(params, createSchemeRegistry());
    }

    /**
     * multi {@link ClientConnectionManager}를 생성한다.
     * 
     * @param params
     *            {@link HttpParams}
     * @return {@link ClientConnectionManager}
     * @see ThreadSafeClientConnManager
     */
    public static ClientConnectionManager newMultiClientConnectionManager(final HttpParams params) {
        return new ThreadSafeClientConnManager(params, createSchemeRegistry());
    }

    /**
     * single {@link ClientConnectionManager}를 생성한다.
     * 
     * @param params
     *            {@link HttpParams}
     * @return {@link ClientConnectionManager}
     * @see SingleClientConnManager
     */
    public static ClientConnectionManager newSingleClientConnectionManager(final HttpParams params) {
        return new SingleClientConnManager(params, createSchemeRegistry());
    }

    /**
     * Example: appId "app", appVer "2.1", osVer "4.4", locale ko_KR, deviceName "M", buildId "B"
     * and extras {"x"} give "app/2.1 (Linux; U; Android 4.4; ko-KR; M Build/B; x)". A null string
     * part appears as "null", and a locale without a country gives "ko-".
     */
    private static String buildUserAgent(String appId, String appVer, String osVer, Locale locale, String deviceName,
            String buildId, Object... extras) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        StringBuilder buf = new StringBuilder(128)
            .append(appId)
            .append('/')
            .append(appVer)
            .append(" (Linux; U; Android ")
            .append(osVer)
            .append("; ")
            .append(locale.getLanguage())
            .append('-')
            .append(locale.getCountry())
            .append("; ")
            .append(deviceName)
            .append(" Build/")
            .append(buildId);

        if (extras != null) {
            for (Object extra : extras) {
                if (extra == null) {
                    continue;
                }
                // Extras for which trimToNull gives null add no field.
                String moreInfo = StringUtils.trimToNull(String.valueOf(extra));
                if (moreInfo != null) {
                    buf.append("; ").append(moreInfo);
                }
            }
        }

        buf.append(')');
        return buf.toString();
    }

    private static Locale resolveLocale(Context context) {
        Locale locale;
        try {
            // Any failure, a null context included, falls back to the default locale. A null
            // locale taken from the configuration is replaced later in buildUserAgent.
            locale = context.getResources().getConfiguration().locale;

        } catch (Exception ignored) {
            PrivateConst.COMMONS_CORE_LOG_OBJECT.warn(ignored);

            locale = Locale.getDefault();
        }
        return locale;
    }

    private static String getAppVersionName(Context context) {
        String appVer;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName may be null, which the user agent then shows as "null".
            appVer = packageInfo.versionName;

        } catch (Exception ignored) {
            PrivateConst.COMMONS_CORE_LOG_OBJECT.warn(ignored);

            // Used when the package info cannot be read, e.g. a null context or an unknown package
            // name.
            appVer = "1.0";
        }
        return appVer;
    }

    private static SchemeRegistry createSchemeRegistry() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Each registry gets a new FixedSSLSocketFactory rather than the shared instance.
        schemeRegistry.register(new Scheme("https", new FixedSSLSocketFactory(), 443));
        return schemeRegistry;
    }
}
