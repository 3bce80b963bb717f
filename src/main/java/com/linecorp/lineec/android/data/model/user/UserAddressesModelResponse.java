/*
 * Supplies an empty UserAddressesModel as the result the streaming response fills.
 */
package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class UserAddressesModelResponse extends StreamingResponse<UserAddressesModel>
{
    @Override
    public void instantiateResult()
    {
        result = new UserAddressesModel();
    }
}
