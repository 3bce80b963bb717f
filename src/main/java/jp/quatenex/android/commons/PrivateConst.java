package jp.quatenex.android.commons;

import jp.quatenex.android.commons.lang.LogObject;

/**
 * Values shared inside the common library only.
 */
public final class PrivateConst {

    public static final LogObject COMMONS_CORE_LOG_OBJECT = new LogObject("commons");

    private PrivateConst() {
    }
}
