package jp.quatenex.line.android.common.lib.api.helper;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Walks a JSON array with a streaming parser and calls a method for each element. The parser must
 * stand on the array's START_ARRAY; it ends on the matching END_ARRAY.
 */
public final class JacksonIterater {

    /**
     * Called with the parser standing on the current element.
     */
    public interface IteratorMethod {
        void execute() throws JsonParseException, IOException;
    }

    private JacksonIterater() {
    }

    /**
     * For an array of objects: execute runs with the parser on each element's START_OBJECT. Other
     * elements (null, numbers, nested arrays) are skipped.
     */
    public static void iterateArray(JsonParser jp, IteratorMethod method) throws JsonParseException, IOException {
        if (jp.getCurrentToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        JsonToken token;
        while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
            if (token == JsonToken.START_OBJECT) {
                method.execute();
            } else {
                jp.skipChildren();
            }
        }
    }

    /**
     * For an array of plain values: execute runs with the parser on each scalar value. Nested
     * objects and arrays are skipped.
     */
    public static void iterateSimpleArray(JsonParser jp, IteratorMethod method) throws JsonParseException, IOException {
        if (jp.getCurrentToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        JsonToken token;
        while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
            if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
                jp.skipChildren();
            } else {
                method.execute();
            }
        }
    }
}
