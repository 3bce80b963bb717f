/*
 * Holds a user account record read from a streaming JSON parser: id, name, profile image and
 * description, plus a nested shop, push badge, order-status list and server error message. valueOf
 * builds a default instance and then calls the inherited populate. The parseValue, parseObject and
 * parseArray overrides handle the keys named here and pass every other key to BaseJacksonModel.
 * convertUserModel later copies the four plain fields into a UserModel.
 */
package com.linecorp.lineec.android.data.model.account;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderStatusParser;

public class RegisteredUserModel extends BaseJacksonModel {
    @Key
    public long id;

    @Key
    public String name;

    @Key
    public String profileImage;

    @Key
    public String description;

    @Key
    public ShopModel shop;

    @Key
    public PushBadgeModel badge;

    @Key
    public List<OrderStatusModel> orderStatuses;

    @Key
    public ServerError message;


    /**
     * Every field starts as zero, an empty string or an empty object or list, so a key absent from
     * the JSON leaves a non-null default that callers can read without checks.
     */
    public RegisteredUserModel() {
        super();
        id = 0;
        name = "";
        profileImage = "";
        description = "";

        shop = new ShopModel();
        badge = new PushBadgeModel();
        orderStatuses = new ArrayList<OrderStatusModel>();

        message = new ServerError();
    }

    /**
     * Copies only id, description, name and profileImage; shop, badge, orderStatuses and message
     * are not carried into the UserModel.
     */
    public UserModel convertUserModel() {

        UserModel user = new UserModel();
        user.id = this.id;
        user.description = this.description;
        user.name = this.name;
        user.profileImage = this.profileImage;

        return user;
    }

    @Override
    protected void parseArray(JsonParser jp, String key) throws JsonParseException, IOException {
        // Entries of the orderStatuses array go to OrderStatusParser, which is given this model
        // and the parser; any other array key goes to the base class.
        if (key.equals("orderStatuses")) {
            JacksonIterater.iterateArray(jp, new OrderStatusParser(this, jp));
        } else {
            super.parseArray(jp, key);
        }
    }

    @Override
    protected void parseObject(JsonParser jp, String key) throws JsonParseException, IOException {
        // Each nested object key replaces its default instance with one built from the parser by
        // that type's own valueOf.
        if (key.equals("shop")) {
            this.shop = ShopModel.valueOf(jp);
        } else if (key.equals("badge")) {
            this.badge = PushBadgeModel.valueOf(jp);
        } else if (key.equals("message")) {
        	this.message = ServerError.valueOf(jp);
        } else {
            super.parseObject(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("id")) {
            // The id comes from the token's text through NumericUtils.valueOfLong, so that
            // helper's conversion rules apply rather than a numeric accessor on the parser.
            this.id = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("name")) {
            this.name = jp.getText();
        } else if (key.equals("profileImage")) {
            this.profileImage = jp.getText();
        } else if (key.equals("description")) {
            this.description = jp.getText();
        } else {
            super.parseValue(jp, key);
        }
    }

    public static RegisteredUserModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        RegisteredUserModel model = new RegisteredUserModel();
        model.populate(jp);
        return model;
    }
}
