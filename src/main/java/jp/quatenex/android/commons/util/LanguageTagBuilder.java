/*
 * Turns a Locale into a short language tag: the language code, with zh followed by a Hans or Hant
 * script. A null locale, or one without a language, gives an empty string.
 */
package jp.quatenex.android.commons.util;

import java.util.Locale;

import jp.quatenex.android.commons.lang.StringUtils;

public final class LanguageTagBuilder {

    private LanguageTagBuilder() {super();}

    public static String build(Locale locale) {
        
        if (locale == null) {
            return "";
        }
        
        String language = locale.getLanguage();
        if (StringUtils.isEmpty(language)) {
            return "";
        }

        // in -> id変換
        if ("in".equals(language)) {
            // Java reports Indonesian under the legacy code in, so it is written as id.
            language = "id";
        }

        // 言語コード zhの場合、RegionでHant/Hansを判定します
        String script = null;
        if ("zh".equals(language)) {
            final String region = locale.getCountry();
            // zh with no region, or with the region of Locale.SIMPLIFIED_CHINESE, gives zh-Hans.
            // For example, zh_TW gives zh-Hant and plain zh gives zh-Hans.
            if (StringUtils.isEmpty(region) || Locale.SIMPLIFIED_CHINESE.getCountry().equals(region)) {
                script = "Hans";
            } else {
                script = "Hant";
            }
        }

        if (StringUtils.isEmpty(language)) {
            return "";
        } else {
            final StringBuilder buffer = new StringBuilder(10);
            buffer.append(language);
            if (StringUtils.isNotEmpty(script)) {
                buffer.append('-').append(script);
            }
            return buffer.toString();
        }
    }
    
}
