/*
 * Plain holder for a news push. It is filled from a Bundle by the constructor or fromBundle, with
 * each field read through PushUtils under its own short key.
 */
package com.linecorp.lineec.android.data.model.push;

import android.os.Bundle;

import com.linecorp.lineec.android.data.type.NewsType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.framework.push.PushUtils;

public class PushNewsModel {

    /**
     * The UNDEFINE and BUYER defaults apply only to the no-argument constructor. The Bundle
     * constructor replaces every field with whatever PushUtils returns.
     */
    public NewsType newsType = NewsType.UNDEFINE;

    public long shopId = 0;

    public long goodsId = 0;

    public long commentId = 0;

    public long storyId = 0;

    public long noteId = 0;

    public StaticInfoHolder$Mode mode = StaticInfoHolder$Mode.BUYER;

    public PushNewsModel() {
        super();
    }

    /**
     * Calls this() first so the defaults are set, then overwrites each field from the Bundle.
     */
    public PushNewsModel(Bundle bundle) {
        this();
        newsType = PushUtils.getNewsTypeFromBundle("nTp", bundle);
        shopId = PushUtils.getLongFromBundle("sId", bundle);
        goodsId = PushUtils.getLongFromBundle("iId", bundle);
        commentId = PushUtils.getLongFromBundle("cId", bundle);
        storyId = PushUtils.getLongFromBundle("rId", bundle);
        noteId = PushUtils.getLongFromBundle("nId", bundle);
        mode = PushUtils.getModeFromBundle("nMd", bundle);
    }

    public static PushNewsModel fromBundle(Bundle bundle) {
        return new PushNewsModel(bundle);
    }

}
