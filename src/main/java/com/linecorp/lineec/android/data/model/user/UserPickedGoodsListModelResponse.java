package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * Model response for user picked goods list information model.
 */
public class UserPickedGoodsListModelResponse extends StreamingResponse<UserPickedGoodsListModel> {

    /**
     * Creates a new, empty UserPickedGoodsListModel as the result object.
     */
    @Override
    public void instantiateResult() {
        result = new UserPickedGoodsListModel();
    }
}
