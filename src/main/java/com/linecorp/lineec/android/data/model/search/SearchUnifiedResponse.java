/*
 * Streaming response for unified search; instantiateResult supplies a fresh, empty
 * SearchUnifiedModel as its result.
 */
package com.linecorp.lineec.android.data.model.search;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class SearchUnifiedResponse extends StreamingResponse<SearchUnifiedModel> {

    @Override
    public void instantiateResult() {
        this.result = new SearchUnifiedModel();
    }
}
