/*
 * JacksonIterater callback that builds a CategoryModel from the shared JsonParser on each execute
 * call and appends it to the HandshakeModel's categories list.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.HandshakeModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class HandshakeCategoryItemParser implements JacksonIterater.IteratorMethod
{
    final HandshakeModel model;
    final JsonParser parser;

    public HandshakeCategoryItemParser(HandshakeModel handshakemodel, JsonParser jsonparser)
    {
        model = handshakemodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The category is built before add, so a parsing exception leaves categories unchanged.
        model.categories.add(CategoryModel.valueOf(parser));
    }
}
