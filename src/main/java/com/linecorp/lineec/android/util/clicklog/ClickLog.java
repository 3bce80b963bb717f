package com.linecorp.lineec.android.util.clicklog;

import com.google.api.client.util.Key;

/**
 * One click event as it is stored in the clickevent table and sent in LOG_CLICK's customLogs.
 * The short field names are the names the log API reads.
 */
public class ClickLog {
    /** country */
    @Key
    public String c;
    /** event: category.action.subject... */
    @Key
    public String f;
    /** "Y" when the user is logged in, else "N" */
    @Key
    public String i;
    /** language */
    @Key
    public String l;
    /** time of the click, ms */
    @Key
    public long ts;
    /** the mode the user was in (buyer or seller) */
    @Key
    public String u;
    @Key
    public String cid;
    @Key
    public String ctype;

    public ClickLog() {
    }

    public ClickLog(String c, String f, String i, String l, long ts, String u, String cid, String ctype) {
        this.c = c;
        this.f = f;
        this.i = i;
        this.l = l;
        this.ts = ts;
        this.u = u;
        this.cid = cid;
        this.ctype = ctype;
    }

    @Override
    public String toString() {
        return "ClickLog{c=" + c + ", f=" + f + ", i=" + i + ", l=" + l + ", ts=" + ts + ", u=" + u
                + ", cid=" + cid + ", ctype=" + ctype + "}";
    }
}
