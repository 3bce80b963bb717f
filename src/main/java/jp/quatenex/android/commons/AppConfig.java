package jp.quatenex.android.commons;

import jp.quatenex.android.commons.lang.Phase;

/**
 * Settings of the common library: whether debug logging is on and which phase (beta or release)
 * the nStat servers belong to.
 */
public final class AppConfig {

    private static volatile boolean debug = false;
    private static volatile Phase nstatPhase = Phase.RELEASE;

    private AppConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Phase getNstatPhase() {
        return nstatPhase;
    }
}
