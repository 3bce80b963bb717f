/*
 * Holds a places search answer: attribution strings, a next page token and an array of PlacesModel
 * results. @Key maps the JSON fields, and the Parcel methods write and read them in one fixed
 * order. Each result is delegated to PlacesModel's own parcel methods.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class PlacesModelResponse extends BaseModel implements Parcelable
{
    //@formatter:off
    @Key
    public String[] html_attributions;
    
    @Key
    public String next_page_token;
    
    @Key
    public PlacesModel[] results;
    //@formatter:on
    
    public PlacesModelResponse()
    {
        super();
        
        // Empty arrays and an empty token are the defaults for a response that lacks these fields.
        html_attributions = new String[0];
        
        next_page_token = "";
        
        results = new PlacesModel[0];
    }
    
    public PlacesModelResponse(Parcel parcel)
    {
        // This constructor does not call this(), because every field is replaced from the parcel.
        html_attributions = parcel.createStringArray();
        
        next_page_token = parcel.readString();
        
        results = parcel.createTypedArray(PlacesModel.CREATOR);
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
        parcel.writeStringArray(html_attributions);
        
        parcel.writeString(next_page_token);
        
        // The flags are passed on to each PlacesModel, and PlacesModel.CREATOR rebuilds the
        // elements on read.
        parcel.writeTypedArray(results, flags);
        //@formatter:on
    }
    
    public static final Parcelable.Creator<PlacesModelResponse> CREATOR = new Creator<PlacesModelResponse>() {
        public PlacesModelResponse createFromParcel(Parcel parcel)
        {
            return new PlacesModelResponse(parcel);
        }
        
        public PlacesModelResponse[] newArray(int size)
        {
            return new PlacesModelResponse[size];
        }
    };
}
