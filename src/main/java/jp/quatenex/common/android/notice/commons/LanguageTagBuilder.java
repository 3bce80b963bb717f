/*
 * Turns a Locale into a short language tag: the language code, plus a script subtag for Chinese.
 * The country is dropped otherwise, and a null locale or empty language gives "".
 */
package jp.quatenex.common.android.notice.commons;

import java.util.Locale;

public final class LanguageTagBuilder {
	private LanguageTagBuilder() {
	}
	
	public static String build(Locale locale) {
		if (locale == null) {
			return "";
		}
		String language = locale.getLanguage();
		if (StringUtils.isEmpty(language)) {
			return "";
		}
		// Java Locale reports Indonesian with the legacy code "in", so it is mapped to the current
		// code "id".
		if ("in".equals(language)) {
			language = "id";
		}
		String extension = null;
		if ("zh".equals(language)) {
			// Script(Simplified-Traditional)を付ける
			String country = locale.getCountry(); 
			// zh with no country or CN gives "zh-Hans"; zh_TW, zh_HK and any other country give
			// "zh-Hant".
			if (StringUtils.isEmpty(country) || 
					Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)) {
				// 国コードなし、またはCNは「簡体字」として取得
				extension = "Hans";
			} else {
				// その他は「繁体字」に
				extension = "Hant";
			}
		}
		
		if (StringUtils.isEmpty(language)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(10);
		sb.append(language);
		if (StringUtils.isNotEmpty(extension)) {
			sb.append('-').append(extension);
		}
		// For ja_JP the result is just "ja"; only Chinese gets a suffix.
		return sb.toString();
	}

}
