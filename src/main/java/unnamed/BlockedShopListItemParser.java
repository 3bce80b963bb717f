/*
 * JacksonIterater callback that, on each execute call, builds a BlockedShopModel from the shared
 * JsonParser's current data and appends it to the list model's items.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.block.BlockedShopListModel;
import com.linecorp.lineec.android.data.model.block.BlockedShopModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class BlockedShopListItemParser implements JacksonIterater.IteratorMethod
{
    final BlockedShopListModel model;
    final JsonParser parser;

    public BlockedShopListItemParser(BlockedShopListModel blockedshoplistmodel, JsonParser jsonparser)
    {
        model = blockedshoplistmodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // valueOf is evaluated before add, so a parse failure propagates and nothing is appended.
        model.items.add(BlockedShopModel.valueOf(parser));
    }
}
