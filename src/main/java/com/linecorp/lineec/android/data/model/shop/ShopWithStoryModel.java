/*
 * Pairs a shop with a list of its stories. The JSON objects "stories" and "shop" are each parsed
 * by their own valueOf, and any other key goes to the superclass. In a Parcel, stories is written
 * before shop, and both the constructor and writeToParcel keep that order.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class ShopWithStoryModel extends BaseJacksonModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 3542309535186629966L;

    public static final Parcelable.Creator<ShopWithStoryModel> CREATOR = new ShopWithStoryModelCreator();

    @Key
    public StoryListModel stories;

    @Key
    public ShopModel shop;

    public ShopWithStoryModel() {
        stories = new StoryListModel();
        shop = new ShopModel();
    }

    /**
     * No this() call here, so both fields come only from the Parcel, read in the order
     * writeToParcel wrote them.
     */
    public ShopWithStoryModel(Parcel in) {
        stories = (StoryListModel) in.readValue(StoryListModel.class.getClassLoader());
        shop = (ShopModel) in.readValue(ShopModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stories);
        dest.writeValue(shop);
    }

    @Override
    protected void parseObject(JsonParser jParser, String key) throws JsonParseException, IOException {
        if (key.equals("stories")) {
            // Replaces the default list with a new one parsed from the nested object.
            stories = StoryListModel.valueOf(jParser);
        } else if (key.equals("shop")) {
            shop = ShopModel.valueOf(jParser);
        } else {
            super.parseObject(jParser, key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
