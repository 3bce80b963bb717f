/*
 * The whole home-screen payload: id, update time, memo, the rows of columns and the per-category
 * goods lists. The "homeRows" and "itemsPerCategory" arrays are each handed to JacksonIterater
 * with the matching adder bound to this model. Scalar fields are matched by name, and everything
 * else goes to the base class.
 */
package com.linecorp.lineec.android.data.model.home;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.HomeModelCategoryGoodsAdder;
import unnamed.HomeModelRowAdder;

public class HomeModel extends BaseJacksonModel {
    
    @Key
    public long id = 0;
    
    @Key
    public long updated = 0;
    
    @Key
    public String memo = "";
    
    @Key
    public ArrayList<HomeRowModel> homeRows = new ArrayList<HomeRowModel>();
    
    @Key
    public ArrayList<CategoryAndGoodsListModel> itemsPerCategory = new ArrayList<CategoryAndGoodsListModel>();
    
    /**
     * The id doubles as the emptiness flag. A fresh instance counts as empty, and so does a
     * payload whose id is absent or parses to 0.
     */
    public boolean isEmpty() {
        return id == 0;
    }
    
    @Override
    protected void parseArray(final JsonParser jp, final String name) throws JsonParseException, IOException {
        // Each array name has its own adder type, so a new array field needs its own branch here.
        if (name.equals("homeRows")) {
            JacksonIterater.iterateArray(jp, new HomeModelRowAdder(this, jp));
        } else if (name.equals("itemsPerCategory")) {
            JacksonIterater.iterateArray(jp, new HomeModelCategoryGoodsAdder(this, jp));
        } else {
            super.parseArray(jp, name);
        }
    }
    
    @Override
    protected void parseValue(final JsonParser jp, final String name) throws IOException, JsonParseException {
        if (name.equals("id")) {
            id = NumericUtils.valueOfLong(jp.getText());
        } else if (name.equals("updated")) {
            updated = NumericUtils.valueOfLong(jp.getText());
        } else if (name.equals("memo")) {
            // memo keeps its "" default unless the payload carries the field.
            memo = jp.getText();
        } else {
            super.parseValue(jp, name);
        }
    }
}
