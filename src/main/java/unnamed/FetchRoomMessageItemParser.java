/*
 * JacksonIterater callback that, for each execute call, reads one FetchMessageModel through the
 * shared JsonParser and appends it to the FetchRoomModel's talks.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchRoomModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchRoomMessageItemParser implements JacksonIterater.IteratorMethod
{
    final FetchRoomModel model;
    final JsonParser parser;

    public FetchRoomMessageItemParser(FetchRoomModel fetchroommodel, JsonParser jsonparser)
    {
        model = fetchroommodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The message is built before add, so a parsing exception leaves talks untouched.
        model.talks.add(FetchMessageModel.valueOf(parser));
    }
}
