/*
 * Wraps one image location string, which is empty by default and travels through a Parcel as a
 * single string.
 */
package com.linecorp.lineec.android.data.model.chat.extra;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.BaseModel;

import unnamed.ImageModelCreator;

public class ImageModel extends BaseModel implements Parcelable {
    @Key
    public String image;
    
    public static final Parcelable.Creator<ImageModel> CREATOR = new ImageModelCreator();
    
    public ImageModel() {
        this.image = "";
    }
    
    public ImageModel(Parcel parcel) {
        this.image = parcel.readString();
    }
    
    public ImageModel(Uri imageUri) {
        this.image = "file://" + ImageUtils.getFilePathFromUri(imageUri);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.image);
    }
}
