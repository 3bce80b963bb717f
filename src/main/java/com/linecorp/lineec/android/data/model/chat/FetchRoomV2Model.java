/*
 * One chat room in the second fetch format, holding per-room status entries alongside the buyer,
 * shop and messages. JSON keys are split by token kind. The id is a scalar, buyer and shop are
 * objects read through their own valueOf, and statuses and talks are arrays, each walked by its
 * own item parser built around this room. The parcel carries id, buyer, shop, statuses and talks
 * in that order, and the Parcel constructor must read them the same way.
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

import unnamed.FetchRoomV2MessageItemParser;
import unnamed.FetchRoomV2ModelCreator;
import unnamed.FetchRoomV2StatusItemParser;

public class FetchRoomV2Model extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchRoomV2Model> CREATOR = new FetchRoomV2ModelCreator();

    @Key
    public long id = 0;

    @Key
    public UserModel buyer = null;

    @Key
    public ShopModel shop = null;

    /**
     * Both lists start empty, so a room lacking either array still exposes a non-null list.
     */
    @Key
    public List<FetchStatusV2Model> statuses = new ArrayList<FetchStatusV2Model>();

    @Key
    public List<FetchMessageModel> talks = new ArrayList<FetchMessageModel>();

    public FetchRoomV2Model() {
        super();
    }

    public FetchRoomV2Model(final Parcel source) {
        id = source.readLong();
        buyer = source.readParcelable(getClass().getClassLoader());
        shop = source.readParcelable(getClass().getClassLoader());
        // Statuses are read before talks because writeToParcel writes them first; swapping either
        // side alone would hand message bytes to the status creator.
        statuses = new ArrayList<FetchStatusV2Model>();
        source.readTypedList(statuses, FetchStatusV2Model.CREATOR);
        talks = new ArrayList<FetchMessageModel>();
        source.readTypedList(talks, FetchMessageModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static FetchRoomV2Model valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final FetchRoomV2Model fetchRoomModel = new FetchRoomV2Model();
        fetchRoomModel.populate(jp);
        return fetchRoomModel;
    }

    @Override
    protected void parseValue(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("id")) {
            // The id is converted from the token text by NumericUtils rather than read as a
            // numeric token.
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
        if (key.equals("statuses")) {
            // Two separate item parsers keep status elements and message elements apart; each
            // reads from the same JsonParser positioned on its array.
            JacksonIterater.iterateArray(jp, new FetchRoomV2StatusItemParser(this, jp));
        }
        else if (key.equals("talks")) {
            JacksonIterater.iterateArray(jp, new FetchRoomV2MessageItemParser(this, jp));
        }
        else {
            super.parseArray(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        // Flags 0 writes the nested buyer and shop with no special write flags, and a null value
        // is written as null.
        dest.writeParcelable(buyer, 0);
        dest.writeParcelable(shop, 0);
        dest.writeTypedList(statuses);
        dest.writeTypedList(talks);
    }
}
