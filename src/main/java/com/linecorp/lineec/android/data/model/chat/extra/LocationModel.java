package com.linecorp.lineec.android.data.model.chat.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import unnamed.LocationModelCreator;

/**
 * A place sent in chat: its address text and coordinates. Travels as the JSON body of a location
 * message, as a message's extra content and as a Parcelable between screens.
 */
public class LocationModel extends BaseModel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationModel> CREATOR = new LocationModelCreator();

    @Key
    public String address;
    @Key
    public double latitude;
    @Key
    public double longitude;

    public LocationModel() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public LocationModel(Parcel in) {
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.address);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
    }
}
