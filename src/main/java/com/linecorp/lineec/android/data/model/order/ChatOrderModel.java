/*
 * Extends the order model with a list of update type strings, carried both through a Parcel and
 * through streaming JSON parsing. The parcel constructor and writeToParcel each handle the
 * parent's fields first and the list last, so the two must stay in step. parseArray takes only the
 * "updatedTypes" array and leaves every other array to the parent.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.ChatOrderModelCreator;
import unnamed.UpdatedTypesIterator;

public class ChatOrderModel extends OrderModel implements Parcelable {
    
    public static final Parcelable.Creator<ChatOrderModel> CREATOR = new ChatOrderModelCreator();

    @Key
    public ArrayList<String> updatedTypes = new ArrayList<String>();

    public ChatOrderModel() {
        super();
    }

    public ChatOrderModel(Parcel parcel) {
        super(parcel);

        // Read after the parent's fields, matching the order in writeToParcel; readStringList
        // fills the existing list rather than replacing it.
        parcel.readStringList(updatedTypes);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeStringList(updatedTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void parseArray(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("updatedTypes")) {
            JacksonIterater.iterateSimpleArray(parser, new UpdatedTypesIterator(this, parser));
        } else {
            super.parseArray(parser, fieldName);
        }
    }
    
    /**
     * Builds a default model and lets the inherited populate walk the parser into it.
     */
    public static ChatOrderModel valueOf(final JsonParser parser) throws JsonParseException, IOException {
        ChatOrderModel c = new ChatOrderModel();
        c.populate(parser);
        
        return c;
    }
}
