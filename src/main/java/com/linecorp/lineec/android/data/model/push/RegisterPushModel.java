/*
 * Result of a push registration. valueOf fills it from JSON by calling populate, which sends each
 * key to parseValue. RegisterPushModelResponse creates an empty instance of it as its result.
 */
package com.linecorp.lineec.android.data.model.push;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class RegisterPushModel extends BaseJacksonModel {

    /**
     * No defaults are given, so strings start null and numbers start at 0 until parsing sets them.
     */
    @Key
    public String deviceToken;

    @Key
    public long userId;

    @Key
    public long created;

    /**
     * Kept as raw text. DeviceType.typeOf can turn it into a DeviceType.
     */
    @Key
    public String deviceType;

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        // Ids and timestamps are converted from the token text by NumericUtils. Other keys go to
        // the base class.
        if (key.equals("deviceToken")) {
            this.deviceToken = jp.getText();
        } else if (key.equals("userId")) {
            this.userId = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("created")) {
            this.created = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("deviceType")) {
            this.deviceType = jp.getText();
        } else {
            super.parseValue(jp, key);
        }
    }

    public static RegisterPushModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        RegisterPushModel push = new RegisterPushModel();
        push.populate(jp);
        return push;
    }

}
