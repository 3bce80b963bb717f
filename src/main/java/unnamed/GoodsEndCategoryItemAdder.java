/*
 * A callback that JacksonIterater drives while it walks a JSON array. It holds the target model
 * and the parser that the iterator also uses, and each execute call adds exactly one parsed entry.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "categoryItems" array to model.categoryItems, in the order of the JSON array.
 */
public final class GoodsEndCategoryItemAdder implements JacksonIterater.IteratorMethod
{
    final GoodsEndModel model;
    final JsonParser parser;

    public GoodsEndCategoryItemAdder(GoodsEndModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf reads from wherever the shared parser currently stands. Entries are appended to
        // the existing list, which is never cleared here, so a second pass over the same array
        // adds every element again.
        model.categoryItems.add(GoodsSimpleModel.valueOf(parser));
    }
}
