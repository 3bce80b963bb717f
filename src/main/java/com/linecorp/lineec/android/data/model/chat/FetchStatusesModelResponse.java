/*
 * Gives the inherited result field a new FetchStatusesModel with hasMore false, cursor 0 and empty
 * items.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class FetchStatusesModelResponse extends StreamingResponse<FetchStatusesModel>
{
	@Override
	public void instantiateResult()
	{
		result = new FetchStatusesModel();
	}
}
