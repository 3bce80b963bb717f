package com.linecorp.lineec.android.helper;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;

import unnamed.HandshakeResultListener;

/**
 * Asks the server for the handshake (categories, shop theme colours) when a top screen opens. It
 * is asked once per process, again after setDirty (the display language changed, so the category
 * names did), and again while no handshake has arrived yet.
 */
public class HandshakeRequestHelper {

    private static boolean dirty = true;

    private HandshakeRequestHelper() {
    }

    public static void setDirty() {
        dirty = true;
    }

    public static void requestHandshake(BaseFragmentActivity activity) {
        if (!dirty && !HandshakeInfoHolder.getCategories().isEmpty()) {
            return;
        }
        dirty = false;
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.HANDSHAKE).setActivity(activity).create(),
                new HandshakeResultListener(activity, null));
    }
}
