/*
 * Lists the locales the library handles, each with its Locale and the tag that LanguageTagBuilder
 * derives from it. getInstance maps any Locale to a constant by language, using a map filled once
 * in the static block. The two Chinese constants share the language zh and are told apart by
 * region.
 */
package jp.quatenex.android.commons.util;

import java.util.HashMap;
import java.util.Locale;

import jp.quatenex.android.commons.annotation.Immutable;
import jp.quatenex.android.commons.lang.StringUtils;

/**
 * Localeを扱う場合の定数です。
 * 
 */
@Immutable
public enum LocaleFlag {
    en(Locale.ENGLISH),
    es(new Locale("es")),
    in(new Locale("in")),
    ja(Locale.JAPANESE),
    ko(Locale.KOREAN),
    th(new Locale("th")),
    zh_CN(Locale.SIMPLIFIED_CHINESE),
    zh_TW(Locale.TRADITIONAL_CHINESE);

    private final static HashMap<String, LocaleFlag> flagsByLanguage = new HashMap<String, LocaleFlag>();
    
    public final Locale locale;
    public final String languageTag;
    
    static {
        // zh_CN and zh_TW both have language zh, so zh_TW overwrites zh_CN in the map. getInstance
        // therefore redoes the region check for either one.
        for (LocaleFlag localeFlag : LocaleFlag.values()) {
            flagsByLanguage.put(localeFlag.locale.getLanguage(), localeFlag);
        }
    }

    private LocaleFlag(Locale locale) {
        this.locale = locale;
        this.languageTag = LanguageTagBuilder.build(locale);
    }
    
    public static LocaleFlag getInstance(Locale locale) {
        if (locale == null) {
            return null;
        }
        
        final String language = locale.getLanguage();
        // A locale with language id is looked up under the key in.
        final String key = "id".equals(language) ? "in" : language; // id -> in
        
        // A language with no constant, such as fr, returns null.
        LocaleFlag localeFlag = flagsByLanguage.get(key);
        if (localeFlag != null) {
            switch (localeFlag) {
            case zh_CN : // fall-through
            case zh_TW : // fall-through
                final String region = locale.getCountry();
                // Any zh locale with no region, or with region CN, becomes zh_CN. Other regions,
                // such as TW or HK, become zh_TW.
                if (StringUtils.isEmpty(region) || Locale.SIMPLIFIED_CHINESE.getCountry().equals(region)) {
                    localeFlag = zh_CN;
                } else {
                    localeFlag = zh_TW;
                }
                break;
            default :
                break;
            }
        }
        
        return localeFlag;
    }
}
