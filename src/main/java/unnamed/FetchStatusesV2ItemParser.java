/*
 * JacksonIterater callback that, per execute call, reads one FetchStatusV2Model through the shared
 * JsonParser and appends it to the FetchStatusesV2Model's items in call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchStatusV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2Model;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchStatusesV2ItemParser implements JacksonIterater.IteratorMethod
{
    final FetchStatusesV2Model model;
    final JsonParser parser;

    public FetchStatusesV2ItemParser(FetchStatusesV2Model fetchstatusesv2model, JsonParser jsonparser)
    {
        model = fetchstatusesv2model;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // A JsonParseException or IOException from valueOf propagates before add, so nothing is
        // appended.
        model.items.add(FetchStatusV2Model.valueOf(parser));
    }
}
