/*
 * One home-screen column: text fields, a target URL, timestamps and a list of banner medias, read
 * from a Jackson stream. valueOf builds an instance and runs populate. The hooks here pick out
 * scalar fields by name and hand the "medias" array to JacksonIterater with a HomeColumnMediaAdder
 * tied to this model and the parser.
 */
package com.linecorp.lineec.android.data.model.home;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.media.HomeBannerMediaModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.HomeColumnMediaAdder;

public class HomeColumnModel extends BaseJacksonModel {
    
    @Key
    public String description = "";
    
    @Key
    public long id = 0;
    
    @Key
    public List<HomeBannerMediaModel> medias = new ArrayList<HomeBannerMediaModel>();
    
    @Key
    public String targetUrl = "";
    
    @Key
    public String title = "";
    
    @Key
    public long updated = 0;
    
    public int mediaIndex;
    
    @Override
    protected void parseArray(final JsonParser jp, final String name) throws JsonParseException, IOException {
        if (name.equals("medias")) {
            JacksonIterater.iterateArray(jp, new HomeColumnMediaAdder(this, jp));
        }
        super.parseArray(jp, name);
    }
    
    @Override
    protected void parseValue(final JsonParser jp, final String name) throws IOException, JsonParseException {
        // Fields not matched by name are passed to the base class, so unknown keys keep the
        // inherited behaviour.
        if (name.equals("description")) {
            description = jp.getText();
        } else if (name.equals("id")) {
            // jp.getText returns the token's text for both a JSON number and a JSON string, so id
            // 15 and "15" both reach NumericUtils.valueOfLong as the text "15".
            id = NumericUtils.valueOfLong(jp.getText());
        } else if (name.equals("targetUrl")) {
            targetUrl = jp.getText();
        } else if (name.equals("title")) {
            title = jp.getText();
        } else if (name.equals("updated")) {
            updated = NumericUtils.valueOfLong(jp.getText());
        } else {
            super.parseValue(jp, name);
        }
    }
    
    public static HomeColumnModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final HomeColumnModel model = new HomeColumnModel();
        
        model.populate(jp);
        
        return model;
    }
}
