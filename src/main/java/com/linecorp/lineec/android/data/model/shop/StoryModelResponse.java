/*
 * Gives the streaming response an empty StoryModel as its result object.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class StoryModelResponse extends StreamingResponse<StoryModel>
{
    @Override
    public void instantiateResult()
    {
        result = new StoryModel();
    }
}
