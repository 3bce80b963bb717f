/*
 * JacksonIterater callback that, on each execute call, appends the text of the JsonParser's
 * current token to the HandshakeModel's shopThemeColors list.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.HandshakeModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class HandshakeThemeColorItemParser implements JacksonIterater.IteratorMethod
{
    final HandshakeModel model;
    final JsonParser parser;

    public HandshakeThemeColorItemParser(HandshakeModel handshakemodel, JsonParser jsonparser)
    {
        model = handshakemodel;
        parser = jsonparser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The token's text is stored as is, with no parsing or validation.
        model.shopThemeColors.add(parser.getText());
    }
}
