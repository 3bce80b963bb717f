/*
 * Gives the inherited result field a new SendReadModel whose success starts false.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class SendReadModelResponse extends StreamingResponse<SendReadModel>
{
    @Override
    public void instantiateResult()
    {
        result = new SendReadModel();
    }
}
