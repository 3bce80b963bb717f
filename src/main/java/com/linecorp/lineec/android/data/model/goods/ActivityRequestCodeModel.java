/*
 * Pairs an int request code with a string tag, is parcelable and serializable, and has value
 * equality over both fields. writeToParcel writes the int and then the string, the order the
 * Parcel constructor reads them back.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.Serializable;

import unnamed.ActivityRequestCodeModelCreator;

public class ActivityRequestCodeModel extends BaseModel implements Parcelable, Serializable {
    private static final long serialVersionUID = -3627703669047580594L;

    public static final Parcelable.Creator<ActivityRequestCodeModel> CREATOR = new ActivityRequestCodeModelCreator();

    @Key
    public int requestCode;
    @Key
    public String tag;

    public ActivityRequestCodeModel() {
        this.requestCode = 0;
        this.tag = "";
    }
    
    public ActivityRequestCodeModel(Parcel in) {
        this.requestCode = in.readInt();
        this.tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A code of 0 counts as empty whatever the tag is, and 0 is also what the default constructor
     * sets.
     */
    public boolean isEmpty() {
        return requestCode == 0;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ActivityRequestCodeModel) ? ((ActivityRequestCodeModel) obj).requestCode == requestCode && ((ActivityRequestCodeModel) obj).tag.equals(tag)
                    : false;
    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields that equals compares. For example, code 2 with a
        // null tag gives 31*2+0 = 62.
        return 31 * requestCode + (tag == null ? 0 : tag.hashCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeString(tag);
    }

}
