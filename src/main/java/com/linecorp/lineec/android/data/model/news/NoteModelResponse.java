/*
 * Streaming response typed to NoteModel; instantiateResult seeds result with an empty note model.
 */
package com.linecorp.lineec.android.data.model.news;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class NoteModelResponse extends
		StreamingResponse<NoteModel> {

	@Override
	public void instantiateResult() {
		this.result = new NoteModel();
	}

}
