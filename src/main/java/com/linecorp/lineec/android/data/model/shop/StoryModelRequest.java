/*
 * Builds the request body for posting a story, either copied from an existing StoryModel or
 * rebuilt from a Parcel in the order writeToParcel writes story, medias and requestKey. Only the
 * story text and three fields of each media are carried over, and the copying constructor never
 * sets requestKey.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaModel;

import java.util.ArrayList;

import unnamed.StoryModelRequestCreator;

public class StoryModelRequest extends BaseModel implements Parcelable
{

   public static final Parcelable.Creator<StoryModelRequest> CREATOR = new StoryModelRequestCreator();

   @Key
    public String story;

    @Key
    public ArrayList<MediaModelForRegister> medias;

    @Key
    public String requestKey;
    
    public StoryModelRequest()
    {
    }

    public StoryModelRequest(Parcel in)
    {
        story = in.readString();
        
        medias = new ArrayList<MediaModelForRegister>();
        in.readTypedList(medias, MediaModelForRegister.CREATOR);
        
        requestKey = in.readString();
    }
    
    public StoryModelRequest(StoryModel originalModel)
    {
        this();
        
        // A null source leaves story, medias and requestKey all null; a source with no medias
        // still gets an empty, non-null medias list.
        if(originalModel == null)
        {
            return;
        }
        
        story = originalModel.text;
        ArrayList<MediaModel> originalMedias = originalModel.medias;
        this.medias = new ArrayList<MediaModelForRegister>();
        
        if(originalMedias == null || originalMedias.isEmpty())
        {
            return;
        }
        
        MediaModelForRegister mediaRequest = null;
        for(MediaModel media : originalMedias)
        {
            // Each MediaModel becomes a new MediaModelForRegister that holds just type, oid and
            // placeholderColor, so a story with two medias yields two entries in the same order.
            mediaRequest = new MediaModelForRegister();
            
            mediaRequest.type = media.type;
            mediaRequest.oid = media.oid;
            mediaRequest.placeholderColor = media.placeholderColor;
            
            this.medias.add(mediaRequest);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) 
    {
        out.writeString(story);
        
        out.writeTypedList(medias);
        
        out.writeString(requestKey);
    }
}
