/*
 * Wraps a list of categories that carry item counts so the list can be parceled and serialized.
 * The list is the only state, and it is written and read as a typed list.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.CategoryWithCountListModelCreator;

public class CategoryWithCountListModel extends BaseModel implements Parcelable,
        Serializable {

    private static final long serialVersionUID = -4451440664401835877L;

    public static final Parcelable.Creator<CategoryWithCountListModel> CREATOR = new CategoryWithCountListModelCreator();

    @Key
    public ArrayList<CategoryWithCountModel> items;

    public CategoryWithCountListModel() {
        this.items = new ArrayList<CategoryWithCountModel>();
    }

    public CategoryWithCountListModel(Parcel parcel) {
        // this() runs first so that items is non-null before readTypedList fills it using
        // CategoryWithCountModel.CREATOR.
        this();
        parcel.readTypedList(this.items, CategoryWithCountModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * A null list and a list with no elements both count as empty.
     */
    public boolean isEmpty() {
    	return this.items == null || this.items.isEmpty();
    }
}
