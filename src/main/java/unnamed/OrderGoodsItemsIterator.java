/*
 * JacksonIterater calls this once per array element. Each execute call parses one OrderGoodsModel
 * from the shared parser and appends it to the order's list.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "orderItems" array to model.orderItems, in the order of the JSON array.
 */
public final class OrderGoodsItemsIterator implements JacksonIterater.IteratorMethod
{
    final OrderModel model;
    final JsonParser parser;

    public OrderGoodsItemsIterator(OrderModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // A parse failure propagates to the caller, and items appended by earlier calls stay in
        // the list.
        model.orderItems.add(OrderGoodsModel.valueOf(parser));
    }
}
