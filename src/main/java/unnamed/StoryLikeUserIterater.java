/*
 * Parses one liking user per call from the shared parser into a UserModel and appends it to the
 * story's likeUsers list, so the list follows the order of the calls.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "likeUsers" array to model.likeUsers, in the order of the JSON array.
 */
public final class StoryLikeUserIterater implements JacksonIterater.IteratorMethod
{
    final StoryModel model;
    final JsonParser parser;

    public StoryLikeUserIterater(StoryModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf advances the caller's parser past the current element. likeUsers must be
        // initialised before the first call, or this throws NullPointerException.
        model.likeUsers.add(UserModel.valueOf(parser));
    }
}
