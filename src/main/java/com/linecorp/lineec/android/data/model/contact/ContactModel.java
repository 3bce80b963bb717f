/*
 * Holds one contact entry, made of a type id, text content, attached media and a buyer/seller role
 * string. It is filled by field name through the @Key annotations and carried between Android
 * components as a Parcelable. The no-arg constructor sets defaults. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them, and CREATOR hands parcels back to that
 * constructor through ContactModelCreator.
 */
package com.linecorp.lineec.android.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.ReportModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.EnumHasCodeAsString;

import java.util.ArrayList;

import unnamed.ContactModelCreator;

public class ContactModel extends BaseModel implements Parcelable {
    public static enum UserType implements EnumHasCodeAsString {
        
        BUYER("BUYER"),
        SELLER("SELLER"),
        ;
        
        final String code;
        private UserType(String code) {
            this.code = code;
        }
        
        @Override
        public final String getCode() {
            return code;
        }
        
        /**
         * Only an exact "SELLER" match gives SELLER, so null, empty or unknown codes such as
         * lowercase "seller" all fall back to BUYER.
         */
        public static UserType typeOf(String code) {
            return SELLER.code.equals(code) ? SELLER : BUYER;
        }
    }
    @Key
    public long contactTypeId;
    @Key
    public String content;
    @Key
    public ArrayList<MediaModel> medias;
    @Key
    public String userType;
    
    public ContactModel() {
        contactTypeId = 0L;
        content = "";
        medias = new ArrayList<MediaModel>();
        userType = UserType.BUYER.code;
    }
    
    /**
     * The read order must mirror writeToParcel: long, string, typed media list, string. Changing
     * one side without the other misaligns every later field.
     */
    public ContactModel(Parcel in) {
        contactTypeId = in.readLong();
        content = in.readString();
        medias = new ArrayList<MediaModel>();
        in.readTypedList(medias, MediaModel.CREATOR);
        userType = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactTypeId);
        dest.writeString(content);
        dest.writeTypedList(medias);
        dest.writeString(userType);
    }

    public static final Parcelable.Creator<ContactModel> CREATOR = new ContactModelCreator();
    
    @Override
    public String toString() {
        return String.format("Model={contactTypeId=%d\ncontent=%smedias=%suserType=%s\n",
                contactTypeId, content, medias, userType);
    }
}
