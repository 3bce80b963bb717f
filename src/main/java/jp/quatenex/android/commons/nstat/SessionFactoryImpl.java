package jp.quatenex.android.commons.nstat;

import android.content.Context;

/**
 * Holds what every session of one application shares: the context, the application id and the
 * nStat protocol version.
 */
public class SessionFactoryImpl {

    public final Context context;
    public final String appId;
    public final int nStatVer;

    public SessionFactoryImpl(Context context, String appId, int nStatVer) {
        this.context = context;
        this.appId = appId;
        this.nStatVer = nStatVer;
    }
}
