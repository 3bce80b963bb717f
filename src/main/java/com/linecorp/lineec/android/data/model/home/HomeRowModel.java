/*
 * One home row holding only its list of columns. valueOf creates a row and populates it from the
 * parser. The "homeColumns" array is passed to JacksonIterater with a HomeRowColumnAdder bound to
 * this row, and other arrays go to the base class.
 */
package com.linecorp.lineec.android.data.model.home;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.HomeRowColumnAdder;

public class HomeRowModel extends BaseJacksonModel {
    
    /**
     * Initialised empty, so a row with no "homeColumns" array still yields a usable list.
     */
    @Key
    public ArrayList<HomeColumnModel> homeColumns = new ArrayList<HomeColumnModel>();
    
    @Override
    protected void parseArray(final JsonParser jp, final String name) throws JsonParseException, IOException {
        if (name.equals("homeColumns")) {
            JacksonIterater.iterateArray(jp, new HomeRowColumnAdder(this, jp));
        } else {
            super.parseArray(jp, name);
        }
    }
    
    public static HomeRowModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final HomeRowModel model = new HomeRowModel();
        
        model.populate(jp);
        
        return model;
    }
}
