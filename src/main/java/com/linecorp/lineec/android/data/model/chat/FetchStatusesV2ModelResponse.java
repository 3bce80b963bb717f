/*
 * Gives the inherited result field a new FetchStatusesV2Model with an empty items list.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class FetchStatusesV2ModelResponse extends StreamingResponse<FetchStatusesV2Model>
{
    @Override
    public void instantiateResult()
    {
        result = new FetchStatusesV2Model();
    }
}
