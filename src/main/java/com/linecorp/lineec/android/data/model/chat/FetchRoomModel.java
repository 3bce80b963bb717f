/*
 * One chat room as returned by the message fetch: its id, buyer, shop and list of messages. JSON
 * parsing splits by token kind. The id goes through parseValue, the buyer and shop objects through
 * parseObject via their own valueOf, and the talks array through parseArray with an item parser
 * built around this room. Parcelling writes id, buyer, shop, then the typed talks list, and the
 * Parcel constructor reads them back in that order.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchRoomMessageItemParser;
import unnamed.FetchRoomModelCreator;

public class FetchRoomModel extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchRoomModel> CREATOR = new FetchRoomModelCreator();

    @Key
    public long                 id    = 0;

    /**
     * Stays null when the JSON has no buyer object; writeParcelable and readParcelable carry that
     * null through a parcel.
     */
    @Key
    public UserModel            buyer = null;

    @Key
    public ShopModel            shop  = null;

    /**
     * Starts empty, so a room with no talks array still has a non-null list.
     */
    @Key
    public List<FetchMessageModel> talks = new ArrayList<FetchMessageModel>();

    public FetchRoomModel() {
        super();
    }

    public FetchRoomModel(final Parcel source) {
        id = source.readLong();
        buyer = source.readParcelable(getClass().getClassLoader());
        shop = source.readParcelable(getClass().getClassLoader());
        // readTypedList fills the list passed in and recreates each message with
        // FetchMessageModel.CREATOR, so only the six parcelled message fields come back.
        talks = new ArrayList<FetchMessageModel>();
        source.readTypedList(talks, FetchMessageModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FetchRoomModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchRoomModel fetchRoomModel = new FetchRoomModel();
        fetchRoomModel.populate(jp);
        return fetchRoomModel;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("id")) {
            this.id = NumericUtils.valueOfLong(jp.getText());
        }
        else {
            super.parseValue(jp, key);
        }
    }

    @Override
    protected void parseObject(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("buyer")) {
            this.buyer = UserModel.valueOf(jp);
        }
        else if (key.equals("shop")) {
            this.shop = ShopModel.valueOf(jp);
        }
        else {
            super.parseObject(jp, key);
        }
    }

    @Override
    protected void parseArray(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("talks")) {
            // The talks array is read from the same JsonParser by a parser given this room.
            JacksonIterater.iterateArray(jp, new FetchRoomMessageItemParser(this, jp));
        }
        else {
            super.parseArray(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeParcelable(buyer, 0);
        dest.writeParcelable(shop, 0);
        dest.writeTypedList(talks);
    }
}
