/*
 * A paged list of orders with a hasMore flag, parsed from JSON and then updated in place by the
 * list helpers. Lookup, add, remove and selection all find entries through the list's equals-based
 * search, so they act on the instance stored in the list. copyFromOther merges another page in,
 * either replacing the current entries or appending to them.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderItemsIterator;

public class OrderListModel extends BaseJacksonModel {

    @Key
    public ArrayList<OrderModel> items;
    
    @Key
    public boolean hasMore;

    public OrderListModel() {
        super();
        
        hasMore = false;
        items = new ArrayList<OrderModel>();
    }

    public ArrayList<OrderModel> getItems() {
        return items;
    }

    public boolean isNotEmpty() {
        // False both when the list is null and when it has no entries.
        return !(items == null || items.size() <= 0);
    }

    public void copyFromOther(final OrderListModel templateModel, final boolean append) {
        // hasMore always takes the incoming page's value, so after appending the last page it
        // becomes that page's flag.
        hasMore = templateModel.hasMore;

        if (!append) {
            // Without append the current entries are dropped first, so the result is exactly the
            // template's items; with append, duplicates are not filtered.
            items.clear();
        }
        
        items.addAll(templateModel.items);
    }

    public void addItem(final OrderModel model) {
        // Skips a model already present by equals, so adding the same order twice leaves one
        // entry.
        if (!items.contains(model)) {
            items.add(model);
        }
    }

    public boolean removeItem(final OrderModel model) {
        return items.remove(model);
    }

    public OrderModel getItem(final OrderModel model) {
        int pos = items.indexOf(model);
        // Returns the stored instance, which may be a different object from the argument, or null
        // when there is no match.
        return pos < 0 ? null : items.get(pos);
    }
    
    public void setSelected(final boolean selected, final OrderModel model) {
        int pos = items.indexOf(model);
        // Nothing happens when the model isn't in the list.
        if (pos >= 0) {
            OrderModel item = items.get(pos);
            item.setSelected(selected);
        }
    }
    
    @Override
    protected void parseArray(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("items")) {
            // Entries of the "items" array are handed to an OrderItemsIterator bound to this list.
            JacksonIterater.iterateArray(parser, new OrderItemsIterator(this, parser));
        } else {
            super.parseArray(parser, fieldName);
        }
    }
    
    @Override
    protected void parseValue(final JsonParser parser, final String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("hasMore")) { 
            // Read as a JSON boolean token.
            hasMore = parser.getBooleanValue();
        } else {
            super.parseValue(parser, fieldName);
        }
    }
    
    public static OrderListModel valueOf(final JsonParser parser) throws JsonParseException, IOException {
        OrderListModel c = new OrderListModel();
        c.populate(parser);
        
        return c;
    }
}
