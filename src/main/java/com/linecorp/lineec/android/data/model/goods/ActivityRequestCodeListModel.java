/*
 * Keeps a list of request-code/tag pairs that can be parcelled or Java-serialized, and looks
 * entries up or removes them by request code. The Parcel constructor first runs the default
 * constructor, so items exists before readTypedList fills it from the single typed list that
 * writeToParcel writes.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ActivityRequestCodeListModelCreator;

public class ActivityRequestCodeListModel extends BaseModel implements Parcelable, Serializable {
    private static final long serialVersionUID = -4451440664401835877L;

    public static final Parcelable.Creator<ActivityRequestCodeListModel> CREATOR = new ActivityRequestCodeListModelCreator();

    @Key
    public ArrayList<ActivityRequestCodeModel> items = new ArrayList<ActivityRequestCodeModel>();

    public ActivityRequestCodeListModel() {
    }
    
    public ActivityRequestCodeListModel(Parcel in) {
        this();
        in.readTypedList(items, ActivityRequestCodeModel.CREATOR);
    }
    
    /**
     * A linear scan returns the tag of the first entry with this code, or an empty string when
     * none matches. Callers therefore cannot tell a missing code from an empty tag.
     */
    public String findByCode(int requestCode) {
        for (ActivityRequestCodeModel model : items) {
            if (model.requestCode == requestCode) {
                return model.tag;
            }
        }
        return "";
    }
    
    /**
     * The scan does not stop at a match, so with duplicates the last matching entry is removed.
     * For example, codes [5, 7, 5] with code 5 remove index 2. Nothing changes when no entry
     * matches.
     */
    public void removeByCode(int requestCode) {
        int index = -1;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).requestCode == requestCode) {
                index = i;
            }
        }        
        if (index >= 0) {
            items.remove(index);
        }        
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
    
}
