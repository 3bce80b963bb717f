/*
 * Request body for one order line, reduced to item id, quantity and memo. The copying constructor
 * reads model.item.id, so the source line's item must not be null.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class OrderGoodsModelRequest extends BaseModel {

    @Key
    public long itemId;
    
    @Key
    public long quantity;
    
    @Key
    public String memo;

    public OrderGoodsModelRequest() {
        super();
    }
    
    public OrderGoodsModelRequest(final OrderGoodsModel model) {
        itemId = model.item.id;
        quantity = model.quantity;
        memo = model.memo;
    }
}
