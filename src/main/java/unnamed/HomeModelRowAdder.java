package unnamed;

import com.linecorp.lineec.android.data.model.home.HomeModel;
import com.linecorp.lineec.android.data.model.home.HomeRowModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "homeRows" array to model.homeRows, in the order of the JSON array.
 */
public final class HomeModelRowAdder implements JacksonIterater.IteratorMethod
{
    final HomeModel model;
    final JsonParser parser;

    public HomeModelRowAdder(HomeModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.homeRows.add(HomeRowModel.valueOf(parser));
    }
}
