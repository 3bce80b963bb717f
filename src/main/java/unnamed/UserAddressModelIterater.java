/*
 * Per-element callback for an address list. Each execute parses the element under the shared
 * parser into a UserAddressModel and appends it to the container's items, in call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserAddressesModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "items" array to model.items, in the order of the JSON array.
 */
public final class UserAddressModelIterater implements JacksonIterater.IteratorMethod
{
    final UserAddressesModel model;
    final JsonParser parser;

    public UserAddressModelIterater(UserAddressesModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf consumes the current element from the caller's parser. items must be non-null
        // before the first call, or this throws NullPointerException.
        model.items.add(UserAddressModel.valueOf(parser));
    }
}
