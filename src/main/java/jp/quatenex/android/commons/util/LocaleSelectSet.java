package jp.quatenex.android.commons.util;

import java.util.Locale;

/**
 * Has two levels: the supported flags limit which flags set accepts, and the set flags are the
 * ones select may return.
 */
public interface LocaleSelectSet extends LocaleSelector {

    /**
     * Only makes flags eligible; they are not selectable until set.
     */
    void setSupported(LocaleFlag... localeFlag);
    
    void setSupportedAll();
    
    void unsetSupported(LocaleFlag... localeFlag);
    
    void unsetSupportedAll();
    
    /**
     * 指定localeに適したLocaleFlagを返却します。
     * (例. 指定locale=ja, supported=[ja,ko] => ja)
     * (例. 指定locale=fr, supported=[ja,ko], default=ja => ja)
     * 
     * @param locale 入力Locale
     * @return 具体的なlocaleFlag
     */
    LocaleFlag selectFlag(Locale locale);
    
    /**
     * 指定localeに適したLocaleを返却します。
     * (例. 指定locale=ja, supported=[ja,ko] => ja)
     * (例. 指定locale=fr, supported=[ja,ko], default=ja => ja)
     * 
     * @param locale 入力Locale
     * @return 具体的なlocale
     */
    Locale select(Locale locale);
}
