/*
 * JacksonIterater callback that, per execute call, reads one CategoryModel through the shared
 * JsonParser and appends it to the CategoryGroupModel's items, keeping call order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class CategoryGroupItemParser implements JacksonIterater.IteratorMethod
{
    final CategoryGroupModel model;
    final JsonParser parser;

    public CategoryGroupItemParser(CategoryGroupModel categorygroupmodel, JsonParser jsonparser)
    {
        model = categorygroupmodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The model is built before add runs, so a parsing exception leaves items untouched.
        model.items.add(CategoryModel.valueOf(parser));
    }
}
