/*
 * JacksonIterater callback that turns the JsonParser's current data into a BlockedUserModel on
 * every execute call and appends it to the list model's items, in call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.block.BlockedUserListModel;
import com.linecorp.lineec.android.data.model.block.BlockedUserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class BlockedUserListItemParser implements JacksonIterater.IteratorMethod
{
    final BlockedUserListModel model;
    final JsonParser parser;

    public BlockedUserListItemParser(BlockedUserListModel blockeduserlistmodel, JsonParser jsonparser)
    {
        model = blockeduserlistmodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // If valueOf throws JsonParseException or IOException, the exception passes up and items
        // stays unchanged.
        model.items.add(BlockedUserModel.valueOf(parser));
    }
}
