/*
 * Supplies an empty UserListModel as the result the streaming response fills.
 */
package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class UserListModelResponse extends StreamingResponse<UserListModel>
{
    @Override
    public void instantiateResult()
    {
        result = new UserListModel();
    }
}
