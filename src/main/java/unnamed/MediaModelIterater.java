package unnamed;

import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.GroupModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "medias" array to model.medias, in the order of the JSON array.
 */
public final class MediaModelIterater implements JacksonIterater.IteratorMethod
{
    final GroupModel model;
    final JsonParser parser;

    public MediaModelIterater(GroupModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.medias.add(MediaModel.valueOf(parser));
    }
}
