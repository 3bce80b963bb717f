/*
 * Reads the user's single promotion push flag from JSON. valueOf creates an instance and fills it
 * through populate, with parseValue handling that one key.
 */
package com.linecorp.lineec.android.data.model.user;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Model for storing user's push setting information.
 */
public class UserPushSettingModel extends BaseJacksonModel {

    @Key
    public boolean allPromotionPush;

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("allPromotionPush")) {
            // getBooleanValue needs a JSON true or false token, so a quoted string or a number
            // makes Jackson throw. An absent key leaves the flag false.
            allPromotionPush = jp.getBooleanValue();
        } else {
            super.parseValue(jp, key);
        }
    }

    public static UserPushSettingModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        UserPushSettingModel model = new UserPushSettingModel();
        model.populate(jp);

        return model;
    }

}
