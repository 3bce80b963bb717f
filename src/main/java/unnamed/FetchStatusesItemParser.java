/*
 * JacksonIterater callback that turns the shared JsonParser's current data into a FetchStatusModel
 * on each execute call and appends it to the FetchStatusesModel's items.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.FetchStatusModel;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class FetchStatusesItemParser implements JacksonIterater.IteratorMethod
{
    final FetchStatusesModel model;
    final JsonParser parser;

    public FetchStatusesItemParser(FetchStatusesModel fetchstatusesmodel, JsonParser jsonparser)
    {
        model = fetchstatusesmodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf is evaluated before add, so a parse failure propagates and items is untouched.
        model.items.add(FetchStatusModel.valueOf(parser));
    }
}
