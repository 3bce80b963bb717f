/*
 * A callback for a JacksonIterater pass over a media array. Each call reads one MediaModel from
 * the shared parser and stores it on the simple goods model.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "medias" array to model.medias, in the order of the JSON array.
 */
public final class GoodsSimpleMediaAdder implements JacksonIterater.IteratorMethod
{
    final GoodsSimpleModel model;
    final JsonParser parser;

    public GoodsSimpleMediaAdder(GoodsSimpleModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The medias list must exist beforehand. It only grows here, and a repeated pass appends
        // every media entry again.
        model.medias.add(MediaModel.valueOf(parser));
    }
}
