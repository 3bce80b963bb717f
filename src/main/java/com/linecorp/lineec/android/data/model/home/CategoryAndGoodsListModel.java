/*
 * Holds one category together with its goods list, filled from a streaming JSON parser. valueOf
 * creates a model and calls the inherited populate, which reaches the two hooks here. A "category"
 * object is parsed into a CategoryModel, and the "items" array goes to JacksonIterater with an
 * adder bound to this model and the parser. Any other name falls through to the base class
 * handling.
 */
package com.linecorp.lineec.android.data.model.home;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CategoryAndGoodsListItemAdder;

public class CategoryAndGoodsListModel extends BaseJacksonModel {
    
    /**
     * Starts as an empty CategoryModel, so callers see a non-null value when the JSON has no
     * "category" object; a parsed one replaces it outright.
     */
    @Key
    public CategoryModel category = new CategoryModel();
    
    @Key
    public ArrayList<GoodsModel> items = new ArrayList<GoodsModel>();
    
    @Override
    protected void parseObject(final JsonParser jp, final String name) throws JsonParseException, IOException {
        // Only the exact name "category" is handled here.
        if (name.equals("category")) {
            category = CategoryModel.valueOf(jp);
        } else {
            super.parseObject(jp, name);
        }
    }
    
    @Override
    protected void parseArray(final JsonParser jp, final String name) throws JsonParseException, IOException {
        if (name.equals("items")) {
            JacksonIterater.iterateArray(jp, new CategoryAndGoodsListItemAdder(this, jp));
        } else {
            super.parseArray(jp, name);
        }
    }
    
    public static CategoryAndGoodsListModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final CategoryAndGoodsListModel model = new CategoryAndGoodsListModel();
        
        model.populate(jp);
        
        return model;
    }
}
