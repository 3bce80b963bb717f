package com.linecorp.lineec.android.data.model.shop;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "items" array to model.items, in the order of the JSON array.
 */
public final class ShopReviewListItemHandler implements JacksonIterater.IteratorMethod
{
    final ShopReviewListModel model;
    final JsonParser parser;

    public ShopReviewListItemHandler(ShopReviewListModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        model.items.add(ShopReviewModel.valueOf(parser));
    }
}
