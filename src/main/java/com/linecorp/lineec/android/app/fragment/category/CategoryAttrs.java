/*
 * Holds the category settings for one tab of the category screen and moves them through a Parcel.
 * The settings are the category to request, the display category, whether the category spinner is
 * active, the spinner's items and its fallback title. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.model.category.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.gallery.android.media.PseudoBoolean;

import unnamed.CategoryAttrsCreator;

public class CategoryAttrs implements Parcelable {

    public static Parcelable.Creator<CategoryAttrs> CREATOR = new CategoryAttrsCreator();

    public CategoryModel requestCategory;

    public CategoryModel displayCategory;

    public boolean isDisplayCategory;

    public boolean isNavigable;

    public List<CategoryModel> navigableItems;

    public String defaultSpinnerTitle;

    /**
     * Defaults mean a fresh instance has no null fields; the Parcel constructor calls this first
     * so navigableItems is an empty list ready to fill.
     */
    public CategoryAttrs() {
        defaultSpinnerTitle = "";
        isNavigable = false;
        isDisplayCategory = false;
        displayCategory = new CategoryModel();
        requestCategory = new CategoryModel();
        navigableItems = new ArrayList<CategoryModel>();
    }

    public CategoryAttrs(Parcel in) {
        this();
        defaultSpinnerTitle = in.readString();
        // Booleans travel as single bytes through PseudoBoolean, matching the writeByte calls in
        // writeToParcel.
        isNavigable = PseudoBoolean.toBoolean(in.readByte());
        isDisplayCategory = PseudoBoolean.toBoolean(in.readByte());
        displayCategory = CategoryModel.class.cast(in.readValue(CategoryModel.class.getClassLoader()));
        requestCategory = CategoryModel.class.cast(in.readValue(CategoryModel.class.getClassLoader()));
        // readTypedList fills the list created by this(), so the unparcelled list holds exactly
        // the parcelled items.
        in.readTypedList(navigableItems, CategoryModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must mirror the read order in the Parcel constructor: title, two flags,
        // display category, request category, list.
        dest.writeString(defaultSpinnerTitle);
        dest.writeByte(PseudoBoolean.toByte(isNavigable));
        dest.writeByte(PseudoBoolean.toByte(isDisplayCategory));
        dest.writeValue(displayCategory);
        dest.writeValue(requestCategory);
        dest.writeTypedList(navigableItems);
    }
}
