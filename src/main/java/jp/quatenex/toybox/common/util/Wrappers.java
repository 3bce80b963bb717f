/*
 * Static holders for the shared wrapper instances; each starts null until assigned, and volatile
 * makes an assignment visible to other threads.
 */
package jp.quatenex.toybox.common.util;

/**
 * Global instances.
 */
public final class Wrappers {

    public static volatile ApplicationWrapper application;
    public static volatile EnvironmentWrapper environment;
    public static volatile StatFsWrapper statFs;

    private Wrappers() {
    }

}
