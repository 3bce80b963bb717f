/*
 * Holds one page of promotions plus a hasMore paging flag. When filled from JSON, the items array
 * is handed to PromotionListItemHandler and hasMore is read as a boolean. Callers grow the page
 * with addItem, which skips ids already present, and query it with getLastId, isContained and
 * getCount. getItemsAfterSort and getFirstLastPromotionIds reorder the items list in place using
 * the comparator built around this instance, so later reads see the sorted order.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PromotionListItemHandler;
import unnamed.PromotionItemComparator;
import unnamed.PromotionListModelCreator;

public class PromotionListModel extends BaseJacksonModel implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1907140020596353474L;

    public static final Parcelable.Creator<PromotionListModel> CREATOR = new PromotionListModelCreator();

    /**
     * Created once per instance with a reference to this list; the ordering rule itself lives in
     * PromotionItemComparator.
     */
    Comparator<PromotionSimpleModel> itemComparator = new PromotionItemComparator(this);

    @Key
    public ArrayList<PromotionSimpleModel> items = new ArrayList<PromotionSimpleModel>(); // current promotion list
    @Key
    public boolean hasMore = false;        // paging information

    public PromotionListModel()
    {
        super();
    }

    public PromotionListModel(Parcel parcel)
    {
        this();

        // Reads into the list already created by the field initializer, then the paging flag, in
        // the order writeToParcel writes them.
        parcel.readTypedList(items, PromotionSimpleModel.CREATOR);
        hasMore = PseudoBoolean.toBoolean(parcel.readByte());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(items);
        dest.writeByte(PseudoBoolean.toByte(hasMore));
    }

    public boolean isEmpty()
    {
        // Also treats a null items list as empty.
        return (items == null || items.isEmpty());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public long getLastId()
    {
        // Finds the largest id among non-null, non-empty promotions, or 0 if there are none; ids
        // 3, 7 and 5 give 7 whatever their positions.
        long ret = 0L;
        if (this.items != null && !this.items.isEmpty())
        {
            for (PromotionSimpleModel promotion : this.items)
            {
                if (promotion != null && !promotion.isEmpty())
                {
                    if (ret < promotion.id)
                    {
                        ret = promotion.id;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * append a promotion to the list unless one with the same id is already contained.
     * 
     * @param promotion
     */
    public void addItem(PromotionSimpleModel promotion)
    {
        // duplication check
        for (PromotionSimpleModel p : this.items)
        {
            // Checks linearly by id, so adding a promotion whose id is already listed leaves the
            // list unchanged even if its other fields differ.
            if (p.id == promotion.id)
            {
                return;
            }
        }

        items.add(promotion);
    }

    /**
     * determine if a promotion with the given id is contained in the list.
     * 
     * @param promotionId
     */
    public boolean isContained(long promotionId)
    {
        boolean ret = false;
        for (PromotionSimpleModel p : items)
        {
            if (p.id == promotionId)
            {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * clear this instance
     */
    public void clear()
    {
        // Removes only the items; hasMore keeps its value.
        this.items.clear();
    }

    /**
     * get item count
     */
    public int getCount()
    {
        return this.items.size();
    }

    public ArrayList<PromotionSimpleModel> getItemsAfterSort()
    {
        if (this.items.size() > 0)
        {
            // Sorts the stored list itself and returns that same list, not a copy.
            Collections.sort(items, itemComparator);
        }

        return this.items;
    }

    public long[] getFirstLastPromotionIds()
    {
        // Both entries stay -1 when the list is empty.
        long[] promotionIds = new long[] { -1, -1 };

        ArrayList<PromotionSimpleModel> promotions = this.getItemsAfterSort();
        if (promotions.size() > 0)
        {
            // Reads items directly, which is the same list that was just sorted; if sorting leaves
            // ids in the order 4, 9, 2, the result is {4, 2}.
            promotionIds[0] = items.get(0).id;
            promotionIds[1] = items.get(items.size() - 1).id;
        }

        return promotionIds;
    }

    @Override
    protected void parseArray(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("items"))
        {
            JacksonIterater.iterateArray(jp, new PromotionListItemHandler(this, jp));
        }
        else
        {
            super.parseArray(jp, currentName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("hasMore"))
        {
            this.hasMore = jp.getBooleanValue();
        }
        else
        {
            super.parseValue(jp, currentName);
        }
    }

    public static PromotionListModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        PromotionListModel ret = new PromotionListModel();
        ret.populate(jp);
        return ret;
    }
}
