/*
 * Holds one place result: a geometry holding a float latitude and longitude, an icon, an id, a
 * name, a rating, a reference, type strings and a vicinity. The @Key fields map JSON names onto
 * this plain BaseModel. For Android Parcels, the nested geometry is flattened into two floats,
 * followed by the remaining fields in declaration order.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class PlacesModel extends BaseModel implements Parcelable
{
    //@formatter:off
    @Key
    public PlacesModelGeometry geometry = new PlacesModelGeometry();
    
    @Key
    public String icon = "";
    
    @Key
    public String id = "";
    
    @Key
    public String name = "";
    
    @Key
    public float rating = 0.f;
    
    @Key
    public String reference = "";
    
    @Key
    public String[] types = new String[0];
    
    @Key
    public String vicinity = "";
    //@formatter:on
    
    public PlacesModel()
    {
        super();
    }
    
    public PlacesModel(Parcel parcel)
    {
        // Calling this() first runs the field initializers, so geometry and its location exist
        // before lat and lng are assigned below.
        this();
        
        // Latitude comes before longitude here and in writeToParcel, and both travel as floats.
        geometry.location.lat = parcel.readFloat();
        geometry.location.lng = parcel.readFloat();
        
        icon = parcel.readString();
        
        id = parcel.readString();
        
        name = parcel.readString();
        
        rating = parcel.readFloat();
        
        reference = parcel.readString();
        
        // createStringArray allocates a new array sized from the count that writeStringArray
        // stored.
        types = parcel.createStringArray();
        
        vicinity = parcel.readString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        //@formatter:off
        parcel.writeFloat(geometry.location.lat);
        parcel.writeFloat(geometry.location.lng);
        
        parcel.writeString(icon);
        
        parcel.writeString(id);
        
        parcel.writeString(name);
        
        // The rating sits between reference-free string fields, so its position in the parcel must
        // stay in step with the read in the constructor.
        parcel.writeFloat(rating);
        
        parcel.writeString(reference);
        
        parcel.writeStringArray(types);
        
        parcel.writeString(vicinity);
        //@formatter:on
    }
    
    public static final Parcelable.Creator<PlacesModel> CREATOR = new Creator<PlacesModel>() {
        public PlacesModel createFromParcel(Parcel parcel)
        {
            return new PlacesModel(parcel);
        }
        
        public PlacesModel[] newArray(int size)
        {
            return new PlacesModel[size];
        }
    };
}
