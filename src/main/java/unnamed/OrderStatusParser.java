/*
 * Step run by JacksonIterater that reads one OrderStatusModel from the parser's current position
 * and appends it to the model's orderStatuses list. Parse and IO errors propagate to whoever calls
 * execute.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class OrderStatusParser implements JacksonIterater.IteratorMethod {
    final RegisteredUserModel model;
    final JsonParser parser;

    public OrderStatusParser(RegisteredUserModel model, JsonParser parser) {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute() throws JsonParseException, IOException {
        model.orderStatuses.add(OrderStatusModel.valueOf(parser));
    }
}
