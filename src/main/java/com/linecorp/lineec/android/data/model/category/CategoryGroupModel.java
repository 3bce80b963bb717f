/*
 * Holds one category plus a list of item categories, filled from JSON, from a Parcel or as a deep
 * copy. For JSON, the BaseJacksonModel hooks send the "category" object to CategoryModel.valueOf
 * and the "items" array to a per-element parser; other keys fall through to the superclass. clone
 * goes through the copy constructor, which clones the category and each item.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CategoryGroupItemParser;
import unnamed.CategoryGroupModelCreator;

public class CategoryGroupModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = -4451440664401835877L;

    public static final Parcelable.Creator<CategoryGroupModel> CREATOR = new CategoryGroupModelCreator();

    @Key
    public CategoryModel category;

    @Key
    public List<CategoryModel> items;


    public CategoryGroupModel() {
        category = new CategoryModel();
        items = new ArrayList<CategoryModel>();
    }

    /**
     * The copy shares no CategoryModel instances with the source. A null category or a null items
     * list in the source throws NullPointerException here.
     */
    public CategoryGroupModel(CategoryGroupModel group) throws CloneNotSupportedException {
        category = group.category.clone();
        items = new ArrayList<CategoryModel>();

        for (CategoryModel item : group.items) {
            items.add(item.clone());
        }
    }

    public CategoryGroupModel(Parcel parcel) {
        // this() runs first so that items is a non-null list before readTypedList fills it; the
        // default category it creates is then replaced by the parceled value.
        this();
        this.category = CategoryModel.class.cast(parcel.readValue(CategoryModel.class.getClassLoader()));
        parcel.readTypedList(this.items, CategoryModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor: the category value first, then the
        // items list.
        parcel.writeValue(this.category);
        parcel.writeTypedList(this.items);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the items decide emptiness; a group whose list is null or has no elements counts as
     * empty whatever its category holds.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }


    @Override
    public CategoryGroupModel clone() throws CloneNotSupportedException {
        return new CategoryGroupModel(this);
    }

    @Override
    protected void parseObject(JsonParser jp, String fn) throws JsonParseException, IOException {
        if (fn.equals("category")) {
            this.category = CategoryModel.valueOf(jp);
        } else {
            super.parseObject(jp, fn);
        }
    }

    @Override
    protected void parseArray(JsonParser jp, String fn) throws JsonParseException, IOException {
        if (fn.equals("items")) {
            // Each element of the "items" array goes to a CategoryGroupItemParser built with this
            // group and the parser, so that helper decides how elements reach the items list.
            JacksonIterater.iterateArray(jp, new CategoryGroupItemParser(this, jp));
        } else {
            super.parseArray(jp, fn);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fn) throws JsonParseException, IOException {
        super.parseValue(jp, fn);
    }


    /**
     * Starts from the default fields, so any field that populate does not set keeps the empty
     * category and the empty items list.
     */
    public static CategoryGroupModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CategoryGroupModel instance = new CategoryGroupModel();
        instance.populate(jp);
        return instance;
    }
}
