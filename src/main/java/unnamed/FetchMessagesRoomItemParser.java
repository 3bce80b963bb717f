/*
 * JacksonIterater callback that, on each execute call, builds a FetchRoomModel from the shared
 * JsonParser and appends it to the FetchMessagesModel's items in call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchMessagesModel;
import com.linecorp.lineec.android.data.model.chat.FetchRoomModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchMessagesRoomItemParser implements JacksonIterater.IteratorMethod
{
    final FetchMessagesModel model;
    final JsonParser parser;

    public FetchMessagesRoomItemParser(FetchMessagesModel fetchmessagesmodel, JsonParser jsonparser)
    {
        model = fetchmessagesmodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf runs before add, so a failed parse throws and adds nothing.
        model.items.add(FetchRoomModel.valueOf(parser));
    }
}
