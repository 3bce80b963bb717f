/*
 * Request body carrying a blocked target's id and name.
 */
package com.linecorp.lineec.android.data.model.block;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

public class BlockedRequestModel extends BaseJacksonModel {

    @Key
    public long id;

    @Key
    public String name;

    /**
     * Sets only name, so id keeps Java's default of zero.
     */
    public static BlockedRequestModel newRequestByName(String owner) {
        BlockedRequestModel model = new BlockedRequestModel();
        model.name = owner;

        return model;
    }
}
