/*
 * Holds one chat message read from a JSON stream and passed between Android components as a
 * Parcelable. valueOf creates an empty instance and lets the inherited populate drive parsing.
 * parseValue claims the six scalar keys by name and passes the rest up. writeToParcel and the
 * Parcel constructor must keep the same field order. validateType checks the raw type string
 * against the code table of FetchMessageModel$Type.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;

import java.io.IOException;

import jp.quatenex.android.common.exception.InvalidResponseException;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchMessageModelCreator;

public class FetchMessageModel extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchMessageModel> CREATOR = new FetchMessageModelCreator();

    @Key
    public long              id         = 0;

    @Key
    public long              created    = 0;

    @Key
    public String            message    = "";

    @Key
    public String            type       = "";

    @Key
    public String            uniqueKey  = "";

    @Key
    public long              userId     = 0;

    /**
     * The goods, address, bankAccount and location objects are not set by parseValue and are not
     * parcelled, so they come back null after a parcel round trip.
     */
    public GoodsModel         goods;

    public UserAddressModel   address;

    public BankAccountModel   bankAccount;

    public LocationModel      location;

    public FetchMessageModel() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: long, long, three strings,
     * long. Reordering one side alone shifts every later value.
     */
    public FetchMessageModel(final Parcel source) {
        id = source.readLong();
        created = source.readLong();
        message = source.readString();
        type = source.readString();
        uniqueKey = source.readString();
        userId = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static FetchMessageModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchMessageModel model = new FetchMessageModel();
        model.populate(jp);
        return model;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("id")) {
            // The id is taken from the token text and converted by NumericUtils rather than read
            // as a numeric token; created and userId follow the same path.
            this.id = NumericUtils.valueOfLong(jp.getText());
        }
        else if (key.equals("created")) {
            this.created = NumericUtils.valueOfLong(jp.getText());
        }
        else if (key.equals("message")) {
            this.message = jp.getText();
        }
        else if (key.equals("type")) {
            this.type = jp.getText();
        }
        else if (key.equals("uniqueKey")) {
            this.uniqueKey = jp.getText();
        }
        else if (key.equals("userId")) {
            this.userId = NumericUtils.valueOfLong(jp.getText());
        }
        else {
            super.parseValue(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeLong(created);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(uniqueKey);
        dest.writeLong(userId);
    }

    @Override
    public String toString() {
        // Prints uniqueKey under the label localChatId, formats id with %s and the other longs
        // with %d, and uses %n for the platform line separator.
        return String.format("Model={id=%s%nlocalChatId=%s%ncreated=%d%nmessage=%s%ntype=%s%nuserId=%d}", id, uniqueKey, created, message, type,
                        userId);
    }

    public void validateType() throws InvalidResponseException {
        // A type string that matches none of the twelve codes, for example "XX", finds no entry in
        // the code table and raises InvalidResponseException carrying that string.
        if (FetchMessageModel$Type.getType(type) == null) {
            throw new InvalidResponseException("FetchChatModel has invalid type: " + type);
        }
    }

}
