/*
 * Request body carrying an order status id and its title, copied from an OrderStatusModel without
 * its color; DEFAULT_STATUS_COLOR repeats the value from OrderStatusModel.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class OrderStatusRequestModel extends BaseModel
{

    public static final int     DEFAULT_STATUS_COLOR   = 0xFF1EC35A;

    @Key
    public long                 statusId               = 0L;
    @Key
    public String               description            = "";  // brief title string

    public OrderStatusRequestModel()
    {
        super();
    }

    public OrderStatusRequestModel(OrderStatusModel orderStatusModel)
    {
        this.statusId = orderStatusModel.statusId;
        this.description = orderStatusModel.description;
    }

}
