/*
 * Recognizes and builds the app's lineshop URLs and http or https URLs by case-insensitive prefix
 * checks. getSchemeUrlIfNotLecScheme adds the prefix chosen for the current app phase to bare
 * sub-paths, and getLineShopSubPath removes either prefix.
 */
package com.linecorp.lineec.android.util;

import android.text.TextUtils;

import com.linecorp.lineec.android.base.model.Phase;
import com.linecorp.lineec.android.definition.Environments;

import java.util.Locale;

public class LecSchemeUtils {
	
	/**
	 * Index 0 is the normal prefix and index 1 is the BETA prefix; getSchemeUrlIfNotLecScheme
	 * depends on this order.
	 */
	public static final String[] LINESHOP_SCHEME_PREFIX_ARR = new String[]{"lineshop://", "lineshopb://"};
	public static final String[] HTTP_PREFIX_ARR = new String[]{"http://", "https://"};
	
	public static boolean isLineShopScheme(String uri) {
		if(TextUtils.isEmpty(uri)) {
			return false;
		}
		
		// Locale.US keeps lowercasing independent of the device locale, for example the Turkish
		// dotless i.
		String lowerUri = uri.toLowerCase(Locale.US);
		for(String schemePrefix : LINESHOP_SCHEME_PREFIX_ARR) {
			if(lowerUri.startsWith(schemePrefix)) {
				return true;
			}
		} 
		return false; 
	}
	
	/**
	 * http, https 스키마인지 확인한다.
	 * @param uri
	 * @return
	 */
	public static boolean isHttpScheme(String uri) {
		if(TextUtils.isEmpty(uri)) {
			return false;
		}
		
		String lowerUri = uri.toLowerCase(Locale.US);
		for(String schemePrefix : HTTP_PREFIX_ARR) {
			if(lowerUri.startsWith(schemePrefix)) {
				return true;
			}
		} 
		return false; 
	}
	
	/**
	 * lineshop:// 접두어를 뗀 경로를 리턴한다.
	 * @param scheme
	 * @return
	 */
	public static String getLineShopSubPath(final String scheme) {
		
		if(TextUtils.isEmpty(scheme)) {
			return "";
		}
		
		String path = scheme;
		for(String schemePrefix : LINESHOP_SCHEME_PREFIX_ARR) {
			if(scheme.regionMatches(true, 0, schemePrefix, 0, schemePrefix.length())) {
				path = scheme.substring(schemePrefix.length());
			} 
		}
		return path;
	}
	
	/**
	 * lineshop:// 스키마가 아닌 서브 패스만 있을 경우 스키마를 붙이기 위해서 사용.
	 * @param scheme
	 * @return
	 */
	public static String getSchemeUrlIfNotLecScheme(String scheme) {
		if(!isLineShopScheme(scheme)) {
			if(Environments.APP_PHASE == Phase.BETA) {
				scheme = LINESHOP_SCHEME_PREFIX_ARR[1] + scheme;
			} else {
				scheme = LINESHOP_SCHEME_PREFIX_ARR[0] + scheme;
			}
		}
		return scheme;
	}
	
}
