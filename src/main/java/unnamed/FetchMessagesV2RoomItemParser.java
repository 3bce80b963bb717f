/*
 * JacksonIterater callback that turns the JsonParser's current data into a FetchRoomV2Model on
 * each execute call and appends it to the FetchMessagesV2Model's items.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchMessagesV2RoomItemParser implements JacksonIterater.IteratorMethod
{
    final FetchMessagesV2Model model;
    final JsonParser parser;

    public FetchMessagesV2RoomItemParser(FetchMessagesV2Model fetchmessagesv2model, JsonParser jsonparser)
    {
        model = fetchmessagesv2model;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // A JsonParseException or IOException from valueOf propagates before add, so items stays
        // unchanged.
        model.items.add(FetchRoomV2Model.valueOf(parser));
    }
}
