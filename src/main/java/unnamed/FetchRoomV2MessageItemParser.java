/*
 * JacksonIterater callback that builds a FetchMessageModel from the shared JsonParser on each
 * execute call and appends it to a FetchRoomV2Model's talks in call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchRoomV2MessageItemParser implements JacksonIterater.IteratorMethod
{
    final FetchRoomV2Model model;
    final JsonParser parser;

    public FetchRoomV2MessageItemParser(FetchRoomV2Model fetchroomv2model, JsonParser jsonparser)
    {
        model = fetchroomv2model;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf runs before add, so a failed parse throws and appends nothing to talks.
        model.talks.add(FetchMessageModel.valueOf(parser));
    }
}
