/*
 * JacksonIterater calls this once per array element. Each execute call parses one OrderStatusModel
 * from the shared parser and appends it to the new order's status list.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.order.OrderNewModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "orderStatus" array to model.orderStatus, in the order of the JSON array.
 */
public final class OrderStatusIterator implements JacksonIterater.IteratorMethod
{
    final OrderNewModel model;
    final JsonParser parser;

    public OrderStatusIterator(OrderNewModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // A parse failure propagates to the caller, and statuses appended by earlier calls stay in
        // the list.
        model.orderStatus.add(OrderStatusModel.valueOf(parser));
    }
}
