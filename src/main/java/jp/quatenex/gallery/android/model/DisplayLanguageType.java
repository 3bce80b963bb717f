/*
 * Lists the display languages with the language and country codes that getLocale turns into a
 * java.util.Locale. It also maps a stored integer back to a constant by declaration order.
 */
package jp.quatenex.gallery.android.model;

import java.util.Locale;

public enum DisplayLanguageType {
    UNKNOWN("", ""),
    THAI("th", "TH"),
    ENGLISH("en", "US"),
    ;
    
    private String language;
    private String country;
    DisplayLanguageType(String language, String country){
        setLanguage(language);
        setCountry(country);
    }
    
    public final String getLanguage() {
        return language;
    }
    public final String getCountry() {
        return country;
    }
    public final void setLanguage(String language) {
        this.language = language;
    }
    public final void setCountry(String country) {
        this.country = country;
    }
    
    /**
     * Matches by ordinal, so 1 gives THAI and 2 gives ENGLISH. Reordering the constants changes
     * what stored numbers mean, and any number out of range gives UNKNOWN.
     */
    public static DisplayLanguageType getDisplayLanguageType(int type) {
        DisplayLanguageType retType = UNKNOWN;
        
        DisplayLanguageType[] list = DisplayLanguageType.values();
        for (DisplayLanguageType item : list) {
            if (item.ordinal() == type) {
                retType = item;
                break;
            }
        }
        return retType;
    }
    
    public final Locale getLocale() {
        return new Locale(language, country);
    }
}
