/*
 * Adds an item count to a category and keeps it through each path the base class supports. The
 * count is parceled after the base fields, copied after the base deep copy, and parsed from the
 * "itemCount" JSON key, with any other key falling through to CategoryModel.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CategoryWithCountModelCreator;

public class CategoryWithCountModel extends CategoryModel implements
        Parcelable, Serializable {

    private static final long serialVersionUID = -3627703669047580594L;

    public static final Parcelable.Creator<CategoryWithCountModel> CREATOR = new CategoryWithCountModelCreator();

    @Key
    public int itemCount;


    public CategoryWithCountModel() {
        this.itemCount = 0;
    }

    /**
     * super(parcel) reads the base fields first; itemCount is read last, matching the order in
     * writeToParcel.
     */
    public CategoryWithCountModel(Parcel parcel) {
        super(parcel);
        this.itemCount = parcel.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.itemCount);
    }


    @Override
    protected void deepCopyTo(CategoryModel item) {
        super.deepCopyTo(item);
        // The instanceof guard lets the base copy go into a plain CategoryModel target, while only
        // a counted target receives itemCount.
        if (item instanceof CategoryWithCountModel) {
            ((CategoryWithCountModel) item).itemCount = this.itemCount;
        }
    }

    @Override
    public CategoryWithCountModel clone() {
        // The target must be a CategoryWithCountModel: the inherited clone would build a plain
        // CategoryModel, and the guard in deepCopyTo would then drop itemCount.
        CategoryWithCountModel item = new CategoryWithCountModel();
        this.deepCopyTo(item);
        return item;
    }


    @Override
    protected void parseValue(JsonParser jp, String fn) throws IOException, JsonParseException {
        if (fn.equals("itemCount")) {
            this.itemCount = NumericUtils.valueOfInt(jp.getText());
        } else {
            super.parseValue(jp, fn);
        }
    }


    /**
     * This hides the base factory so that JSON parsing yields the subclass with itemCount filled.
     */
    public static CategoryWithCountModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CategoryWithCountModel instance = new CategoryWithCountModel();
        instance.populate(jp);
        return instance;
    }
}
