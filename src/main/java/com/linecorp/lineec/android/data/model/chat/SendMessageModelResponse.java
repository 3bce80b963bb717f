/*
 * Gives the inherited result field a new SendMessageModel with zero ids, empty strings and an
 * empty room.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class SendMessageModelResponse extends StreamingResponse<SendMessageModel>
{
    @Override
    public void instantiateResult()
    {
        result = new SendMessageModel();
    }
}
