/*
 * Each execute call parses the element at the shared parser's position as a GoodsSimpleModel and
 * adds it to the shop items of the goods detail model.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "shopItems" array to model.shopItems, in the order of the JSON array.
 */
public final class GoodsEndShopItemAdder implements JacksonIterater.IteratorMethod
{
    final GoodsEndModel model;
    final JsonParser parser;

    public GoodsEndShopItemAdder(GoodsEndModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The shopItems list must already exist, because nothing here creates it. Calls append to
        // it without clearing it, so rerunning the iterator doubles the entries.
        model.shopItems.add(GoodsSimpleModel.valueOf(parser));
    }
}
