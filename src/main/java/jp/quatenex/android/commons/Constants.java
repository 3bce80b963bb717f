package jp.quatenex.android.commons;

public final class Constants {

    /**
     * A typed null, so that a call such as new SimpleHttpClient(NULL_STR) picks the String
     * overload.
     */
    public static final String NULL_STR = null;

    private Constants() {
    }
}
