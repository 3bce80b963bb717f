package unnamed;

import com.linecorp.lineec.android.data.model.order.OrderListModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "items" array to model.items, in the order of the JSON array.
 */
public final class OrderItemsIterator implements JacksonIterater.IteratorMethod
{
    final OrderListModel model;
    final JsonParser parser;

    public OrderItemsIterator(OrderListModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.items.add(OrderModel.valueOf(parser));
    }
}
