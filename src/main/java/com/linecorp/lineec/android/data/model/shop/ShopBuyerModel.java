/*
 * Holds one buyer record: the buyer's user model, an address, a memo and created/updated
 * timestamps, which it moves between JSON, Parcel and memory. valueOf fills a fresh instance
 * through the inherited populate. The parseObject and parseValue overrides handle this class's
 * field names and pass any other name to the base class. The Parcel constructor and writeToParcel
 * carry the same five fields in one fixed order, and CREATOR is the Parcelable hook that rebuilds
 * instances. isEmpty and equalShopBuyerInfo compare records by part of their content only.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.ShopBuyerModelCreator;

public class ShopBuyerModel extends BaseJacksonModel implements Parcelable {

    @Key
    public long created;

    @Key
    public long updated;

    @Key
    public UserAddressModel userAddress;

    @Key
    public UserModel buyer;

    @Key
    public String memo;


    /**
     * Defaults are non-null, so isEmpty and equalShopBuyerInfo can dereference buyer, userAddress
     * and memo on an instance built here.
     */
    public ShopBuyerModel() {
        created = 0;
        updated = 0;
        userAddress = new UserAddressModel();
        buyer = new UserModel();
        memo = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two longs, the address
     * parcelable, the buyer value, then the memo. Changing one side without the other shifts every
     * later read.
     */
    public ShopBuyerModel(final Parcel parcel) {
        // The default constructor runs first, so every field starts non-null before being
        // overwritten.
        this();

        created = parcel.readLong();
        updated = parcel.readLong();
        // The address uses readParcelable with this class's loader, while buyer goes through
        // readValue with UserModel's loader, matching writeParcelable and writeValue in
        // writeToParcel.
        userAddress = parcel.readParcelable(getClass().getClassLoader());
        buyer = UserModel.class.cast(parcel.readValue(UserModel.class.getClassLoader()));
        memo = parcel.readString();
    }

    // Only the address is set here; the other fields keep their Java defaults.
    public ShopBuyerModel(final UserAddressModel userAddressModel) {
        userAddress = userAddressModel;
    }

    /**
     * Emptiness is judged only by the buyer record; address, memo and timestamps are ignored.
     */
    public boolean isEmpty() {
        return buyer.isEmpty();
    }

    @Override
    protected void parseObject(final JsonParser jp, final String fieldName) throws JsonParseException, IOException {
        // A nested JSON object for userAddress or buyer replaces the default instance with a
        // freshly parsed model.
        if (fieldName.equals("userAddress")) {
            userAddress = UserAddressModel.valueOf(jp);
        }
        else if (fieldName.equals("buyer")) {
            buyer = UserModel.valueOf(jp);
        }
        else {
            super.parseObject(jp, fieldName);
        }
    }
    @Override
    protected void parseValue(final JsonParser jp, final String fieldName) throws  IOException , JsonParseException {
        // Timestamps come from the token text, so both the JSON number 1500 and the string "1500"
        // reach NumericUtils.valueOfLong as the text 1500.
        if (fieldName.equals("updated")) {
            updated = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("created")) {
            created = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("memo")) {
            memo = jp.getText();
        }
        else {
            super.parseValue(jp, fieldName);
        }
    }

    /**
     * Fields absent from the JSON keep the defaults set by the no-argument constructor.
     */
    public static ShopBuyerModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final ShopBuyerModel object = new ShopBuyerModel();
        object.populate(jp);
        return object;
    }

    public static final Parcelable.Creator<ShopBuyerModel> CREATOR = new ShopBuyerModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.created);
        dest.writeLong(this.updated);
        dest.writeParcelable(this.userAddress, 0);
        dest.writeValue(this.buyer);
        dest.writeString(this.memo);
    }

    /**
     * Matches on memo and address (through equalAddress) only, so records whose buyer or
     * timestamps differ still count as equal.
     */
    public boolean equalShopBuyerInfo(final ShopBuyerModel addressModel) {
        return (memo.equals(addressModel.memo) && (userAddress.equalAddress(addressModel.userAddress)));
    }
}
