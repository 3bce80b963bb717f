package jp.quatenex.line.android.common.lib.api.helper;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * A model that fills itself from the JSON object the parser stands on.
 */
public interface JacksonPopulatable {
    void populate(JsonParser jp) throws JsonParseException, IOException;
}
