/*
 * Carries a list of category models and a list of theme color strings, filled from JSON or from a
 * Parcel. valueOf creates an empty model and calls populate, and array keys reach parseArray.
 * parseArray hands the categories and shopThemeColors arrays to JacksonIterater, each with an item
 * parser that receives this model and the parser. All other keys go to the superclass, and the
 * parseObject and parseValue overrides only delegate.
 */
package com.linecorp.lineec.android.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.HandshakeCategoryItemParser;
import unnamed.HandshakeModelCreator;
import unnamed.HandshakeThemeColorItemParser;

public class HandshakeModel extends BaseJacksonModel implements Parcelable {
    @Key
    public List<CategoryModel> categories = new ArrayList<>();
    @Key
    public List<String> shopThemeColors;

    public static final Parcelable.Creator<HandshakeModel> CREATOR = new HandshakeModelCreator();

    public HandshakeModel() {
        shopThemeColors = new ArrayList<>();
    }

    /**
     * categories already exists from its field initializer, so readTypedList fills it directly,
     * while shopThemeColors needs a new list before readStringList. The read order, categories
     * then colors, matches writeToParcel.
     */
    public HandshakeModel(Parcel parcel) {
        parcel.readTypedList(categories,  CategoryModel.CREATOR);
        shopThemeColors = new ArrayList<>();
        parcel.readStringList(shopThemeColors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(categories);
        out.writeStringList(shopThemeColors);
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public List<String> getShopThemeColors() {
        return shopThemeColors;
    }

    @Override
    protected void parseObject(final JsonParser parser, String key) throws JsonParseException, IOException {
        super.parseObject(parser, key);
    }

    @Override
    protected void parseArray(final JsonParser parser, String key) throws JsonParseException, IOException {
        if (key.equals("categories")) {
            JacksonIterater.iterateArray(parser, new HandshakeCategoryItemParser(this, parser));
        } else
        if (key.equals("shopThemeColors")) {
            // Theme colors are plain strings, so iterateSimpleArray is used here rather than the
            // iterateArray used for categories.
            JacksonIterater.iterateSimpleArray(parser, new HandshakeThemeColorItemParser(this, parser));
        } else {
            super.parseArray(parser, key);
        }
    }

    @Override
    protected void parseValue(final JsonParser parser, final String key) throws JsonParseException, IOException {
        super.parseValue(parser, key);
    }

    public static HandshakeModel valueOf(JsonParser parser) throws JsonParseException, IOException {
        HandshakeModel model = new HandshakeModel();
        model.populate(parser);
        return model;
    }
}
