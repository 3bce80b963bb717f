/*
 * Holds one bank account, filled from JSON or from a Parcel. valueOf builds an empty instance and
 * calls the inherited populate, which hands scalar values to parseValue. parseValue fills the six
 * fields by key and leaves any other key to the superclass. The Parcel constructor and
 * writeToParcel must keep the same field order, and clone goes through the copy constructor.
 */
package com.linecorp.lineec.android.data.model.chat.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.BankType;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.BankAccountModelCreator;

public class BankAccountModel extends BaseJacksonModel implements Parcelable, Cloneable {
    @Key
    public long id;
    @Key
    public String bank;
    @Key
    public String bankKey;
    @Key
    public String branch;
    @Key
    public String number;
    @Key
    public String holder;
    
    public static final Parcelable.Creator<BankAccountModel> CREATOR = new BankAccountModelCreator();
    
    /**
     * Starts every field at zero or the empty string, so keys missing from the JSON leave these
     * defaults in place.
     */
    public BankAccountModel() {
        this.id = 0L;
        this.bank = "";
        this.bankKey = "";
        this.branch = "";
        this.number = "";
        this.holder = "";
    }
    
    /**
     * Copies each field from the given model; the String references are shared, and String is
     * immutable.
     */
    public BankAccountModel(BankAccountModel bankAccountModel) {
        this.id = bankAccountModel.id;
        this.bank = bankAccountModel.bank;
        this.bankKey = bankAccountModel.bankKey;
        this.branch = bankAccountModel.branch;
        this.number = bankAccountModel.number;
        this.holder = bankAccountModel.holder;
    }
    
    /**
     * Reads in the exact order writeToParcel writes: id, bank, bankKey, branch, number, holder.
     * Changing one side alone misaligns every later field.
     */
    public BankAccountModel(Parcel parcel) {
        this.id = parcel.readLong();
        this.bank = parcel.readString();
        this.bankKey = parcel.readString();
        this.branch = parcel.readString();
        this.number = parcel.readString();
        this.holder = parcel.readString();
    }
    
    /**
     * Resolves a BankType from bankKey and bank. For OTHER the raw bank text is returned;
     * otherwise the type's string resource is looked up through the application context.
     */
    public String getBankName() {
        BankType bankType = BankType.getBankType(this.bankKey, this.bank);
        if (bankType == BankType.OTHER) {
            return this.bank;
        }
        return ApplicationKeeper.getApplication().getString(bankType.getStringId());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.bank);
        out.writeString(this.bankKey);
        out.writeString(this.branch);
        out.writeString(this.number);
        out.writeString(this.holder);
    }
    
    @Override
    public BankAccountModel clone() throws CloneNotSupportedException {
        return new BankAccountModel(this);
    }
    
    @Override
    protected void parseValue(JsonParser jsonParser, String key) throws JsonParseException, IOException {
        if (key.equals("id")) {
            // The id arrives as text and is converted by NumericUtils.valueOfLong.
            this.id = NumericUtils.valueOfLong(jsonParser.getText());
        }
        else if (key.equals("bank")) {
            this.bank = jsonParser.getText();
        }
        else if (key.equals("bankKey")) {
            this.bankKey = jsonParser.getText();
        }
        else if (key.equals("branch")) {
            this.branch = jsonParser.getText();
        }
        else if (key.equals("number")) {
            this.number = jsonParser.getText();
        }
        else if (key.equals("holder")) {
            this.holder = jsonParser.getText();
        }
        else {
            super.parseValue(jsonParser, key);
        }
    }
    
    public static BankAccountModel valueOf(JsonParser jsonParser) throws JsonParseException, IOException {
        BankAccountModel bankAccountModel = new BankAccountModel();
        bankAccountModel.populate(jsonParser);
        return bankAccountModel;
    }
}
