/*
 * Holds one user's id, name, profile image, description and address list, and moves it between
 * JSON, Android parcels and Java serialization. JSON goes through valueOf, whose populate call
 * relies on the parseValue and parseArray overrides for the user keys. Parcels go through
 * writeToParcel and the Parcel constructor, which must keep the same field order. Identity rests
 * on the id alone, for equals, hashCode and isEmpty.
 */
package com.linecorp.lineec.android.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserAddressAdder;
import unnamed.UserModelCreator;

/**
 * Model for storing user's information.
 */
public class UserModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = -763029325529778043L;

    /**
     * Android reads this static field to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new UserModelCreator();

    @Key
    public long id;
    @Key
    public String name;
    @Key
    public String profileImage;
    @Key
    public String description;

    @Key
    public ArrayList<UserAddressModel> addresses;

    /**
     * Starts with id 0, so a fresh model reports isEmpty, and with empty strings and an empty list
     * rather than null.
     */
    public UserModel() {
        this.id = 0;
        this.name = "";
        this.profileImage = "";
        this.description = "";
        this.addresses = new ArrayList<UserAddressModel>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, profileImage, description, then
     * the address list. Reordering either side mixes up fields.
     */
    public UserModel(Parcel parcel) {
        id = parcel.readLong();
        name = parcel.readString();
        profileImage = parcel.readString();
        description = parcel.readString();
        addresses = new ArrayList<UserAddressModel>();
        parcel.readTypedList(addresses, UserAddressModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(profileImage);
        out.writeString(description);
        out.writeTypedList(addresses);
    }

    public boolean isEmpty() {
        return (id == 0);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof UserModel && ((UserModel) o).id == this.id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, consistent with equals; for example id 0x100000002
        // gives 0x100000002 xor 1, which is 3 after the cast.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public UserModel clone() {
        UserModel user = new UserModel();
        user.id = this.id;
        user.name = this.name;
        user.profileImage = this.profileImage;
        user.description = this.description;
        // The copy shares this list object with the original, so adding or removing addresses
        // shows in both.
        user.addresses = this.addresses;

        return user;
    }

    public static UserModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        UserModel model = new UserModel();
        model.populate(jp);

        return model;
    }

    @Override
    protected void parseArray(JsonParser jp, String key) throws JsonParseException, IOException {
        // Only the addresses array is handled here, element by element through JacksonIterater
        // with a UserAddressAdder bound to this model; other arrays go to the superclass.
        if (key.equals("addresses")) {
            JacksonIterater.iterateArray(jp, new UserAddressAdder(this, jp));
        } else {
            super.parseArray(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws IOException, JsonParseException {
        if (key.equals("id")) {
            id = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("name")) {
            name = jp.getText();
        } else if (key.equals("profileImage")) {
            profileImage = jp.getText();
        } else if (key.equals("description")) {
            description = jp.getText();
        } else {
            super.parseValue(jp, key);
        }
    }
}
