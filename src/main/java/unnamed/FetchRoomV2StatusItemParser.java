/*
 * JacksonIterater callback that, on each execute call, reads one FetchStatusV2Model through the
 * shared JsonParser and appends it to a FetchRoomV2Model's statuses.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchStatusV2Model;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchRoomV2StatusItemParser implements JacksonIterater.IteratorMethod
{
    final FetchRoomV2Model model;
    final JsonParser parser;

    public FetchRoomV2StatusItemParser(FetchRoomV2Model fetchroomv2model, JsonParser jsonparser)
    {
        model = fetchroomv2model;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // An exception from valueOf is thrown before add, so statuses stays unchanged.
        model.statuses.add(FetchStatusV2Model.valueOf(parser));
    }
}
