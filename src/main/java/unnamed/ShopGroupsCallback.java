package unnamed;

import com.linecorp.lineec.android.data.model.shop.GroupModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "groups" array to model.groups, in the order of the JSON array.
 */
public final class ShopGroupsCallback implements JacksonIterater.IteratorMethod
{
    final ShopModel model;
    final JsonParser parser;

    public ShopGroupsCallback(ShopModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.groups.add(GroupModel.valueOf(parser));
    }
}
