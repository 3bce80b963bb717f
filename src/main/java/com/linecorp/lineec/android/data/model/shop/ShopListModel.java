/*
 * Holds one page of shops plus a hasMore flag and moves it between JSON, Parcel and memory.
 * valueOf fills a fresh instance through the inherited populate. The parseValue and parseArray
 * overrides handle hasMore and items and pass other names to the base class. getLastCursor exposes
 * the id of the last shop in the page, and clone builds an independent list of cloned shops.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.ShopListItemsCallback;
import unnamed.ShopListModelCreator;

public class ShopListModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {

    @Key
    public ArrayList<ShopModel> items = new ArrayList<ShopModel>();

    @Key
    public boolean hasMore = false;

    public ShopListModel() {

    }

    /**
     * Reads items and then the hasMore byte, the same order writeToParcel uses. The typed list is
     * read into the list created by the field initialiser.
     */
    public ShopListModel(final Parcel in) {
        this();
        in.readTypedList(items, ShopModel.CREATOR);
        hasMore = PseudoBoolean.toBoolean(in.readByte());
    }

    /**
     * Example: items with ids 10, 7 and 4 return 4; a null or empty list returns 0.
     */
    public long getLastCursor() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        return items.get(items.size() - 1).id;
    }

    @Override
    protected void parseValue(final JsonParser jp, final String fieldName)
            throws IOException,
                JsonParseException {
        // Unlike the text-parsed numbers in the models, hasMore is read with getBooleanValue, so
        // it expects a JSON true or false token.
        if (fieldName.equals("hasMore")) {
            hasMore = jp.getBooleanValue();
        }
        else {
            super.parseValue(jp, fieldName);
        }
    }

    @Override
    protected void parseArray(final JsonParser jp, final String fieldName)
            throws JsonParseException,
                IOException {
        if (fieldName.equals("items")) {
            // Each element of the items array is handed to ShopListItemsCallback together with
            // this model and the parser.
            JacksonIterater.iterateArray(jp, new ShopListItemsCallback(this, jp));
        }
        else {
            super.parseArray(jp, fieldName);
        }
    }

    public static ShopListModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final ShopListModel object = new ShopListModel();
        object.populate(jp);
        return object;
    }

    /**
     * Only the items list counts; hasMore is not considered.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public static final Parcelable.Creator<ShopListModel> CREATOR = new ShopListModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel d, final int flags) {
        // The typed shop list is written first, then hasMore as a byte via PseudoBoolean, which
        // the Parcel constructor decodes with PseudoBoolean.toBoolean.
        d.writeTypedList(items);
        d.writeByte(PseudoBoolean.toByte(hasMore));
    }

    @Override
    public ShopListModel clone() {
        final ShopListModel model = new ShopListModel();
        model.hasMore = hasMore;
        for (ShopModel shop : items) {
            model.items.add(shop.clone());
        }
        return model;
    }

    private static final long serialVersionUID = -5756458621290676021L;
}
