/*
 * Holds one address record with an id and five text fields, filled from JSON by valueOf or copied
 * through a Parcel in a fixed order. isEmpty and equalAddress look only at the five text fields
 * and ignore id, so two records with different ids but the same contents count as the same
 * address.
 */
package com.linecorp.lineec.android.data.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.UserAddressModelCreator;

public class UserAddressModel extends BaseJacksonModel implements Parcelable
{
    public static final Parcelable.Creator<UserAddressModel> CREATOR = new UserAddressModelCreator();

    @Key
    public long id = 0;

    @Key
    public String address = "";

    @Key
    public String email = "";

    @Key
    public String name = "";

    @Key
    public String phoneNumber = "";

    @Key
    public String zipCode = "";

    public UserAddressModel()
    {
    }

    public UserAddressModel( Parcel in )
    {
        // Reads in the same order writeToParcel writes: id, address, email, name, phoneNumber,
        // zipCode.
        id = in.readLong();
        address = in.readString();
        email = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        zipCode = in.readString();
    }

    public boolean isEmpty()
    {
        // True only when all five text fields are blank by StringUtils.isBlank; a record with id
        // 42 but empty strings still counts as empty.
        return StringUtils.isBlank(address) && StringUtils.isBlank(email) && StringUtils.isBlank(name) && StringUtils.isBlank(phoneNumber) && StringUtils.isBlank(zipCode);
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeLong(id);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(zipCode);
    }

    public boolean equalAddress( UserAddressModel userAddres)
    {
        // Compares the text fields with String.equals, so case and spaces matter: zipCode "100"
        // and "100 " differ.
        return this.address.equals(userAddres.address) && this.email.equals(userAddres.email) && this.name.equals(userAddres.name) && this.phoneNumber.equals(userAddres.phoneNumber) && this.zipCode.equals(userAddres.zipCode);
    }
    
    @Override
    protected void parseValue( JsonParser jp, String text ) throws IOException, JsonParseException
    {
        if(text.equals("id"))
        {
            // id arrives as token text and NumericUtils converts it; the other keys are copied as
            // raw text.
            this.id = NumericUtils.valueOfLong(jp.getText());
        }
        else if(text.equals("address"))
        {
            this.address = jp.getText();
        }
        else if(text.equals("email"))
        {
            this.email = jp.getText();
        }
        else if(text.equals("name"))
        {
            this.name = jp.getText();
        }
        else if(text.equals("phoneNumber"))
        {
            this.phoneNumber = jp.getText();
        }
        else if(text.equals("zipCode"))
        {
            this.zipCode = jp.getText();
        }
        else
        {
            super.parseValue(jp, text);
        }
    }

    public static UserAddressModel valueOf( JsonParser jp ) throws JsonParseException, IOException
    {
        UserAddressModel model = new UserAddressModel();
        // Fields missing from the JSON keep their defaults of 0 and empty strings.
        model.populate(jp);
        return model;
    }
    
}
