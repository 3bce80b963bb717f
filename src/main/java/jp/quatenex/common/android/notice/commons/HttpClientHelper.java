/*
 * Builds a User-Agent string from the app id, app version, OS release, locale, device model and
 * build id, and caches the first one made. It also creates HttpClient connection managers, pooled
 * or single-connection. Both register plain http on port 80 and https on port 443 through
 * FixedSSLSocketFactory.
 */
package jp.quatenex.common.android.notice.commons;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import jp.quatenex.common.android.notice.LineNoticeConsts;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public final class HttpClientHelper {
	private HttpClientHelper() {
	}
	
	/**
	 * Process-wide cache. Once set, later calls get this value whatever appId or context they
	 * pass.
	 */
	private static volatile String cachedUserAgent;
	
	public static String getCachedUserAgent(Context context, String appId) {
		
		// An empty appId returns "" without touching or filling the cache.
		if (StringUtils.isEmpty(appId)) {
			return "";
		}
		
		String userAgent;
		
		if (cachedUserAgent != null) {
			userAgent = cachedUserAgent;
		} else {
			// Two threads can both reach this point at first use; each builds the same string from
			// the same inputs.
			userAgent = makeUserAgent(context, appId);
			cachedUserAgent = userAgent;
		}
		
		return userAgent;
	}

	public static String makeUserAgent(Context context, String appId) {
		
		if (StringUtils.isEmpty(appId)) {
			return "";
		}
		
		Locale locale = context.getResources().getConfiguration().locale; 
		String appVersion;
		// If the package lookup fails, it logs a warning and falls back to version "1.0" instead
		// of failing.
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LineNoticeConsts.LOG.warn(e);
			appVersion = "1.0";
		}
		String osVersion = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		String build = Build.ID;
		
		
		StringBuilder userAgent = new StringBuilder(128);
		// With appId "app", version "2.1", release "4.4", locale ja_JP, model "M1" and build
		// "ABC12", this gives "app/2.1 (Linux; U; Android 4.4; ja-JP; M1 Build/ABC12)".
		userAgent.append(appId).append('/').append(appVersion)
			.append(" (Linux; U; Android ").append(osVersion)
			.append("; ").append(locale.getLanguage()).append('-').append(locale.getCountry())
			.append("; ").append(model).append(" Build/")
			.append(build).append(')');
		
		return userAgent.toString();
	}
	
	
	/**
	 * ThreadSafeClientConnManager pools connections, so one client can be shared across threads.
	 */
	public static ClientConnectionManager newMultiClientConnectionManager(HttpParams params) {
		final ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, createSchemeRegistry());
		return manager;
	}
	
	/**
	 * SingleClientConnManager holds one connection at a time and suits a client used by a single
	 * thread.
	 */
	public static ClientConnectionManager newSingleClientConnectionManager(HttpParams params) {
		final ClientConnectionManager manager = new SingleClientConnManager(
				params, createSchemeRegistry());
		return manager;
	}
	
	/**
	 * A fresh registry is built per manager, each with its own new FixedSSLSocketFactory.
	 */
	private static SchemeRegistry createSchemeRegistry(){
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", new FixedSSLSocketFactory(), 443));
		return schemeRegistry;
	}
}
