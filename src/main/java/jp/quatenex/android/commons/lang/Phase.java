package jp.quatenex.android.commons.lang;

/**
 * The server phase a report or statistic goes to; lowerCaseName is the value sent.
 */
public enum Phase {
    BETA,
    RELEASE;

    public final String lowerCaseName = name().toLowerCase(java.util.Locale.ENGLISH);
}
