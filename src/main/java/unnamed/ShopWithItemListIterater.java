/*
 * Supplies the per-element callback for a list of shop groups. Each execute parses the element
 * under the shared parser into a ShopWithItemListModel and appends it to the model given at
 * construction, so the list grows in the order the calls run.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.search.SearchUnifiedGoodsListModel;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "itemsGroupByShop" array to model.itemsGroupByShop, in the order of the JSON array.
 */
public final class ShopWithItemListIterater implements JacksonIterater.IteratorMethod
{
    final SearchUnifiedGoodsListModel model;
    final JsonParser parser;

    public ShopWithItemListIterater(SearchUnifiedGoodsListModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The parser is the caller's own: valueOf consumes the current element from it.
        // itemsGroupByShop must already be a non-null list, or this throws NullPointerException.
        model.itemsGroupByShop.add(ShopWithItemListModel.valueOf(parser));
    }
}
