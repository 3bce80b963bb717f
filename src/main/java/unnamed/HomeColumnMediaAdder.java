/*
 * Each execute call that the array iterator makes converts the JSON element under the parser into
 * a HomeBannerMediaModel and attaches it to a home column.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.home.HomeColumnModel;
import com.linecorp.lineec.android.data.model.media.HomeBannerMediaModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "medias" array to model.medias, in the order of the JSON array.
 */
public final class HomeColumnMediaAdder implements JacksonIterater.IteratorMethod
{
    final HomeColumnModel model;
    final JsonParser parser;

    public HomeColumnMediaAdder(HomeColumnModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // Entries are appended and never removed here. Running the iteration twice over the same
        // array yields each banner twice in medias.
        model.medias.add(HomeBannerMediaModel.valueOf(parser));
    }
}
