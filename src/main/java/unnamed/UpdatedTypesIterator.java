package unnamed;

import com.linecorp.lineec.android.data.model.order.ChatOrderModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "updatedTypes" array to model.updatedTypes, in the order of the JSON array.
 */
public final class UpdatedTypesIterator implements JacksonIterater.IteratorMethod
{
    final ChatOrderModel model;
    final JsonParser parser;

    public UpdatedTypesIterator(ChatOrderModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.updatedTypes.add(parser.getText());
    }
}
