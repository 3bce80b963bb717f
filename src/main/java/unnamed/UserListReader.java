package unnamed;

import com.linecorp.lineec.android.data.model.news.NewsModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "users" array to model.users, in the order of the JSON array.
 */
public final class UserListReader implements JacksonIterater.IteratorMethod
{
    final NewsModel model;
    final JsonParser parser;

    public UserListReader(NewsModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.users.add(UserModel.valueOf(parser));
    }
}
