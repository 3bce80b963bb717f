package unnamed;

import com.linecorp.lineec.android.data.model.news.NewsListModel;
import com.linecorp.lineec.android.data.model.news.NewsModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "items" array to model.items, in the order of the JSON array.
 */
public final class NewsListItemReader implements JacksonIterater.IteratorMethod
{
    final NewsListModel model;
    final JsonParser parser;

    public NewsListItemReader(NewsListModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.items.add(NewsModel.valueOf(parser));
    }
}
