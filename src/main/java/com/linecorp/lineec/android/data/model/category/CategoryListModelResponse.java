/*
 * A streaming response for category groups; instantiateResult seeds the result with an empty
 * CategoryGroupModel.
 */
package com.linecorp.lineec.android.data.model.category;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class CategoryListModelResponse extends StreamingResponse<CategoryGroupModel> {

    @Override
    public void instantiateResult() {
        this.result = new CategoryGroupModel();
    }
}
