package unnamed;

import com.linecorp.lineec.android.data.model.user.UserListModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "items" array to model.items, in the order of the JSON array.
 */
public final class UserListModelIterater implements JacksonIterater.IteratorMethod
{
    final UserListModel model;
    final JsonParser parser;

    public UserListModelIterater(UserListModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.items.add(UserModel.valueOf(parser));
    }
}
