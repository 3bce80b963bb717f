/*
 * Declares the queries and updates for which LocaleFlags are selectable and which flag is the
 * default. set and setDefault may throw the unchecked NotSupportedLocaleException.
 */
package jp.quatenex.android.commons.util;

/**
 * ユーザーの指定言語に従いLocaleを返却する抽象的なセット状態を提供します。
 * 
 */
public interface LocaleSelector {
    
    LocaleFlag getDefault();
    
    boolean isSet(LocaleFlag localeFlag);
    
    boolean isSupported(LocaleFlag localeFlag);
    
    void set(LocaleFlag... localeFlag) throws NotSupportedLocaleException;
    
    void setAll();
    
    void setDefault(LocaleFlag localeFlag) throws NotSupportedLocaleException;
    
    void unset(LocaleFlag... localeFlag);
    
    void unsetAll();

}
