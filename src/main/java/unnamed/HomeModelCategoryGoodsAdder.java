/*
 * A JacksonIterater step for the home response. One call reads one category block, holding a
 * category together with its goods, from the shared parser and stores it on the home model.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.home.CategoryAndGoodsListModel;
import com.linecorp.lineec.android.data.model.home.HomeModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "itemsPerCategory" array to model.itemsPerCategory, in the order of the JSON array.
 */
public final class HomeModelCategoryGoodsAdder implements JacksonIterater.IteratorMethod
{
    final HomeModel model;
    final JsonParser parser;

    public HomeModelCategoryGoodsAdder(HomeModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The itemsPerCategory list must already exist. It is not cleared, so a second pass over
        // the same array appends every category block again.
        model.itemsPerCategory.add(CategoryAndGoodsListModel.valueOf(parser));
    }
}
