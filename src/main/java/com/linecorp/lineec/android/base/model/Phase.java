package com.linecorp.lineec.android.base.model;

/**
 * The build's phase (APP_PHASE in app-config.properties): a beta build talks to the beta servers
 * and marks itself so (user agent, scheme, log project).
 */
public enum Phase {
    BETA,
    RELEASE
}
