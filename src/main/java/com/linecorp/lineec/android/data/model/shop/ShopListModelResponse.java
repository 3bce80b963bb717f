package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopListModelResponse extends StreamingResponse<ShopListModel> {

    @Override
    public void instantiateResult() {
        // Each response starts from a fresh ShopListModel with an empty item list.
        result = new ShopListModel();
    }
}
