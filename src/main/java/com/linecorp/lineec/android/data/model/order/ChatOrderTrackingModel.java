/*
 * Holds shipment tracking details for an order, filled either from a Parcel or from a streaming
 * JSON parser. The no-arg constructor sets id to zero and every string to empty, and valueOf
 * starts from that state, so fields missing from the JSON stay empty rather than null. Parcel
 * reading and writing walk the same seven values in one fixed sequence, starting with the long id.
 * parseValue maps scalar JSON fields by name and passes unknown ones to the base class.
 */
package com.linecorp.lineec.android.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.ChatOrderTrackingModelCreator;

public class ChatOrderTrackingModel extends BaseJacksonModel implements Parcelable {
    
    public static final Parcelable.Creator<ChatOrderTrackingModel> CREATOR = new ChatOrderTrackingModelCreator();

    @Key
    public long id;

    @Key
    public String trackingCompany;

    @Key
    public String trackingCompanyKey;

    @Key
    public String trackingId;
    
    @Key
    public String trackingStatus;
    
    @Key
    public String orderNumber;

    public ChatOrderTrackingModel() {
        super();

        // These defaults are what remain when the JSON omits a field.
        id = 0;

        orderNumber = "";
        trackingCompany = "";
        trackingCompanyKey = "";
        trackingCompanyKey = "";
        trackingId = "";
        trackingStatus = "";
    }

    public ChatOrderTrackingModel(final Parcel parcel) {
        super();

        // Must read the same seven values in exactly the sequence writeToParcel writes them; a
        // mismatch would shift every later string into the wrong field.
        id = parcel.readLong();
        orderNumber = parcel.readString();
        trackingCompanyKey = parcel.readString();
        trackingCompany = parcel.readString();
        trackingCompanyKey = parcel.readString();
        trackingId = parcel.readString();
        trackingStatus = parcel.readString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The id goes first as a long, and the six string writes that follow must mirror the
        // parcel constructor one for one.
        parcel.writeLong(id);
        parcel.writeString(orderNumber);
        parcel.writeString(trackingCompanyKey);
        parcel.writeString(trackingCompany);
        parcel.writeString(trackingCompanyKey);
        parcel.writeString(trackingId);
        parcel.writeString(trackingStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    protected void parseValue(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("id")) {
            // Taken from the token text through NumericUtils, so numeric and string tokens go
            // through the same conversion.
            id = NumericUtils.valueOfLong(parser.getText());
        } else if (fieldName.equals("orderNumber")) {
            orderNumber = parser.getText();
        } else if (fieldName.equals("trackingCompany")) {
            trackingCompany = parser.getText();
        } else if (fieldName.equals("trackingCompanyKey")) {
            trackingCompanyKey = parser.getText();
        } else if (fieldName.equals("trackingId")) {
            trackingId = parser.getText();
        } else if (fieldName.equals("trackingStatus")) {
            trackingStatus = parser.getText();
        } else if (fieldName.equals("trackingCompanyKey")) {
            trackingCompanyKey = parser.getText();
        } else {
            // Any field not named above goes to the base class.
            super.parseValue(parser, fieldName);
        }
    }
    
    /**
     * Starts from the empty-string defaults and populates from the parser.
     */
    public static ChatOrderTrackingModel valueOf(final JsonParser parser) throws JsonParseException, IOException {
        ChatOrderTrackingModel c = new ChatOrderTrackingModel();
        c.populate(parser);
        
        return c;
    }
}
