/*
 * Holds an error code and message from the server. They are read by a streaming loop over a
 * Jackson parser and passed between components as a Parcel.
 */
package com.linecorp.lineec.android.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonPopulatable;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

import unnamed.ServerErrorCreator;

public class ServerError extends BaseModel implements Parcelable, JacksonPopulatable {
    @Key
    public int errorCode;
    @Key
    public String errorMessage;

    public static final Parcelable.Creator<ServerError> CREATOR = new ServerErrorCreator();

    public ServerError() {
        this.errorCode = 0;
        this.errorMessage = "";
    }

    public ServerError(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.errorMessage = parcel.readString();
    }

    @Override
    public void populate(final JsonParser parser) throws JsonParseException, IOException {
        // Each pass moves to a field name and then to its value, and the loop stops at END_OBJECT.
        // The parser should stand on the object's start, so that the first token read is a field
        // name.
        for (String currentName; parser.nextToken() != JsonToken.END_OBJECT; ) {
            currentName = parser.getCurrentName();
            parser.nextToken();

            // Nested objects and arrays are skipped whole, so only scalar values reach the name
            // checks below.
            if (parser.getCurrentToken() == JsonToken.START_OBJECT || parser.getCurrentToken() == JsonToken.START_ARRAY) {
                parser.skipChildren();
                continue;
            }
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                parser.skipChildren();
                continue;
            }
            // Keys other than errorCode and errorMessage are read and ignored, and missing keys
            // leave the defaults 0 and the empty string.
            if (currentName.equals("errorCode")) {
                errorCode = NumericUtils.valueOfInt(parser.getText());
            }
            else if (currentName.equals("errorMessage")) {
                errorMessage = parser.getText();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as code then message, the order the Parcel constructor reads.
        out.writeInt(this.errorCode);
        out.writeString(this.errorMessage);
    }

    public static ServerError valueOf(JsonParser parser) throws JsonParseException, IOException {
        ServerError serverError = new ServerError();
        serverError.populate(parser);
        return serverError;
    }
}
