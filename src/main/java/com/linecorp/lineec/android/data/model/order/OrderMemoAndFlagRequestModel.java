/*
 * Request body pairing an order status id with a memo. The no-arg form defaults to 0 and an empty
 * string, and the two-argument form stores its orderId parameter as orderStatusId.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class OrderMemoAndFlagRequestModel extends BaseModel {

    @Key
    public long orderStatusId;
    
    @Key
    public String memo;
    
    public OrderMemoAndFlagRequestModel() {
        super();
        
        orderStatusId = 0;
        memo = "";
    }

    public OrderMemoAndFlagRequestModel(final long orderId, final String memo) {
        super();
        
        this.orderStatusId = orderId;
        this.memo = memo;
    }
}
