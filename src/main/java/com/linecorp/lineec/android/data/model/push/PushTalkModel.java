/*
 * Holds the shop, buyer and talk ids of a talk push, read from a Bundle through PushUtils under
 * short keys.
 */
package com.linecorp.lineec.android.data.model.push;

import android.os.Bundle;

import com.linecorp.lineec.android.framework.push.PushUtils;

public class PushTalkModel {
    public long shopId = 0;

    public long buyerId = 0;

    public long talkId = 0;

    public PushTalkModel() {
        super();
    }

    public PushTalkModel(Bundle bundle) {
        this();
        shopId = PushUtils.getLongFromBundle("sId", bundle);
        buyerId = PushUtils.getLongFromBundle("bId", bundle);
        talkId = PushUtils.getLongFromBundle("tId", bundle);
    }

    /**
     * For example, ids 1, 2 and 3 print as "{ shopId=1, buyerId=2, talkId=3 }".
     */
    @Override
    public String toString() {
        return String.format("{ shopId=%d, buyerId=%d, talkId=%d }", shopId, buyerId, talkId);
    }

    public static PushTalkModel fromBundle(Bundle bundle) {
        return new PushTalkModel(bundle);
    }
}
