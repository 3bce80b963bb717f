/*
 * Extends the category model into a tree node with a link to its parent and a list of child
 * categories, and carries both across a Parcel after the base fields. Writing and reading must
 * keep the same order: base fields first, then the parent as a single value, then the children as
 * a typed list.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryCompositeModelCreator;

public class CategoryCompositeModel extends CategoryModel {
    private static final long serialVersionUID = -8394138501661513916L;


    public static Parcelable.Creator<CategoryCompositeModel> CREATOR = new CategoryCompositeModelCreator();


    public CategoryCompositeModel parent;
    public List<CategoryModel> children;


    public CategoryCompositeModel() {
        // No default parent: creating one here would recurse without end
        this.parent = null;
        this.children = new ArrayList<CategoryModel>();
    }

    public CategoryCompositeModel(Parcel parcel) {
        super(parcel);
        this.parent = CategoryCompositeModel.class.cast(parcel.readValue(
                CategoryCompositeModel.class.getClassLoader()));
        // Starting with a fresh list gives readTypedList a non-null target to fill.
        this.children = new ArrayList<CategoryModel>();
        parcel.readTypedList(this.children, CategoryModel.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(this.parent);
        parcel.writeTypedList(this.children);
    }
}
