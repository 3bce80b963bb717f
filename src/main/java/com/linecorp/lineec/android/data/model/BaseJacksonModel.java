/*
 * Walks a JSON object one field at a time and hands each value to a hook chosen by its token type;
 * subclasses override the hooks for the fields they know.
 */
package com.linecorp.lineec.android.data.model;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonPopulatable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class BaseJacksonModel extends BaseModel implements JacksonPopulatable {

    @Override
    public void populate(JsonParser jp) throws JsonParseException, IOException {
        // Each pass reads a field name, then steps onto its value. The loop stops on the closing
        // brace, so the parser must start on the opening one, and it ends resting on that closing
        // brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                parseObject(jp, fieldName);
            } else if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                parseArray(jp, fieldName);
            } else {
                parseValue(jp, fieldName);
            }
        }
    }

    /**
     * By default objects, arrays and plain values are all skipped: skipChildren jumps to the
     * matching end token and does nothing on a scalar.
     */
    protected void parseObject(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        jp.skipChildren();
    }

    protected void parseArray(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        jp.skipChildren();
    }

    protected void parseValue(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        jp.skipChildren();
    }
}
