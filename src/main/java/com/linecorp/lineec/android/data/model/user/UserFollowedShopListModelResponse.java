/*
 * Supplies an empty UserFollowedShopListModel as the result the streaming response fills.
 */
package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class UserFollowedShopListModelResponse extends StreamingResponse<UserFollowedShopListModel>
{
    @Override
    public void instantiateResult()
    {
        result = new UserFollowedShopListModel();
    }
}
