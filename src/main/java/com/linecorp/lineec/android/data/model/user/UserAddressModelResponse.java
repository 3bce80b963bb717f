/*
 * Supplies a fresh UserAddressModel as the result the streaming response fills.
 */
package com.linecorp.lineec.android.data.model.user;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class UserAddressModelResponse extends StreamingResponse<UserAddressModel>
{
    @Override
    public void instantiateResult()
    {
        result = new UserAddressModel();
    }
}
