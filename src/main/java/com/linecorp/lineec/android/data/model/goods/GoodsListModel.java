/*
 * Holds a page of goods plus a hasMore flag, with list operations that rely on GoodsModel equality
 * for lookup, de-duplication and selection. Instances come from streamed JSON through valueOf and
 * populate, from a Parcel, or from clone, which clones each item. copyFromOther merges another
 * page into this one. The parcel layout is hasMore as one byte followed by the typed item list.
 */
package com.linecorp.lineec.android.data.model.goods;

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

import unnamed.GoodsListItemAdder;
import unnamed.GoodsListModelCreator;

public class GoodsListModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = 8860727212493809842L;

    public static final Parcelable.Creator<GoodsListModel> CREATOR = new GoodsListModelCreator();

    @Key
    public boolean hasMore;

    @Key
    public ArrayList<GoodsModel> items;

    public GoodsListModel() {
        hasMore = false;
        items = new ArrayList<GoodsModel>();
    }

    /**
     * this() creates items so readTypedList has a list to fill. The read order, flag then list,
     * mirrors writeToParcel.
     */
    public GoodsListModel(Parcel in) {
        this();

        hasMore = PseudoBoolean.toBoolean(in.readByte());
        in.readTypedList(items, GoodsModel.CREATOR);
    }

    public ArrayList<GoodsModel> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // A null or empty list falls back to the base-class string. Otherwise the result is each
        // item's toString on its own line.
        if (items != null && !items.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (GoodsModel item : items) {
                builder.append(item.toString()).append("\n");
            }
            return builder.toString();
        }

        return super.toString();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * hasMore is always taken from other. With append false the list is cleared first, so it ends
     * up holding exactly other's items. With append true they are added after the existing ones
     * with no duplicate check, so [a,b] plus [b,c] gives [a,b,b,c]. The same item references are
     * added, not copies.
     */
    public void copyFromOther(GoodsListModel other, boolean append) {
        hasMore = other.hasMore;
        if (!append) {
            items.clear();
        }

        items.addAll(other.items);
    }

    public void addItem(GoodsModel addItem) {
        // contains uses GoodsModel.equals, so an item equal to one already present is ignored
        // without notice.
        if (items.contains(addItem)) {
            return;
        }
        items.add(addItem);
    }

    public boolean removeItem(GoodsModel removeItem) {
        // Removes only the first equal item and reports whether one was found.
        return items.remove(removeItem);
    }

    /**
     * @param item
     * @return same goods item if exists in the items
     */
    public GoodsModel getItem(GoodsModel item) {
        // Returns the instance stored in the list, which can be a different object that is merely
        // equal to the argument.
        int index = items.indexOf(item);
        if (index < 0) {
            return null;
        }

        return items.get(index);
    }

    public void setSelected(boolean isSelect, GoodsModel selectedItem) {
        int index = items.indexOf(selectedItem);
        if (index >= 0) {
            // Selection is set on the stored instance rather than on the argument, so the change
            // shows through this list. Nothing happens when no item is equal.
            items.get(index).setSelected(isSelect);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(PseudoBoolean.toByte(hasMore));
        dest.writeTypedList(items);
    }

    @Override
    public GoodsListModel clone() {
        GoodsListModel newList = new GoodsListModel();
        newList.hasMore = hasMore;
        for (GoodsModel item : items) {
            // The new list holds the objects returned by item.clone(), not the original items.
            newList.items.add(item.clone());
        }
        return newList;
    }

    @Override
    protected void parseArray(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("items")) {
            JacksonIterater.iterateArray(jp, new GoodsListItemAdder(this, jp));
        } else {
            super.parseArray(jp, fieldName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("hasMore")) {
            this.hasMore = jp.getBooleanValue();
        } else {
            super.parseValue(jp, fieldName);
        }
    }

    public static GoodsListModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        GoodsListModel goodsListModel = new GoodsListModel();
        goodsListModel.populate(jp);
        return goodsListModel;
    }
}
