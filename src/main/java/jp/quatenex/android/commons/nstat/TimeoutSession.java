package jp.quatenex.android.commons.nstat;

import android.content.Context;

/**
 * A session that takes its application id and nStat version from the subclass hooks and starts
 * over once timeout() milliseconds have passed since it was last used.
 */
public abstract class TimeoutSession extends Session {

    private final Context context;
    private long lastUsed = 0;

    protected TimeoutSession(Context context) {
        super(context, null, 0);
        this.context = context;
    }

    protected abstract long timeout();

    protected abstract String appId(Context context);

    protected abstract int nstatVersion(Context context);

    /**
     * Returns this session for one more use. On first use, or after the timeout, the values are
     * read again from the hooks.
     */
    public final synchronized Session use() {
        final long now = System.currentTimeMillis();
        if (lastUsed == 0 || now - lastUsed > timeout()) {
            appId = appId(context);
            nstatVersion = nstatVersion(context);
        }
        lastUsed = now;
        return this;
    }

    public final synchronized boolean isExpired() {
        return lastUsed == 0 || System.currentTimeMillis() - lastUsed > timeout();
    }
}
