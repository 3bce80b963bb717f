/*
 * Reads one HomeColumnModel from the shared parser for each element the array iterator reaches and
 * adds it to the row model.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.home.HomeColumnModel;
import com.linecorp.lineec.android.data.model.home.HomeRowModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "homeColumns" array to model.homeColumns, in the order of the JSON array.
 */
public final class HomeRowColumnAdder implements JacksonIterater.IteratorMethod
{
    final HomeRowModel model;
    final JsonParser parser;

    public HomeRowColumnAdder(HomeRowModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // homeColumns only grows here. Any columns already present stay, and repeated parsing of
        // the same array duplicates them.
        model.homeColumns.add(HomeColumnModel.valueOf(parser));
    }
}
