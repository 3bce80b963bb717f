/*
 * Parses a user's picked goods page: the picked item list, the user, the shop and two counters.
 * valueOf fills a new instance through populate. The parseObject override builds the three nested
 * models through their own valueOf methods, and parseValue reads the counters.
 */
package com.linecorp.lineec.android.data.model.user;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * User Picked Goods List information model.
 */
public class UserPickedGoodsListModel extends BaseJacksonModel {
    @Key
    public GoodsListModel pickedItems;
    @Key
    public UserModel user;
    @Key
    public int pickCount;
    @Key
    public int followCount;
    @Key
    public ShopModel shop;

    @Override
    protected void parseObject(JsonParser jp, String key) throws JsonParseException, IOException {
        // Each nested object is built by its own model's valueOf from the current parser position;
        // a nested object that is absent stays null.
        if (key.equals("pickedItems")) {
            pickedItems = GoodsListModel.valueOf(jp);
        } else if (key.equals("shop")) {
            shop = ShopModel.valueOf(jp);
        } else if (key.equals("user")) {
            user = UserModel.valueOf(jp);
        } else {
            super.parseObject(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        // Counts arrive as text and are converted with NumericUtils; a missing key leaves the
        // field at its default of 0.
        if (key.equals("followCount")) {
            followCount = NumericUtils.valueOfInt(jp.getText());
        } else if (key.equals("pickCount")) {
            pickCount = NumericUtils.valueOfInt(jp.getText());
        } else {
            super.parseValue(jp, key);
        }
    }

    public static UserPickedGoodsListModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        UserPickedGoodsListModel model = new UserPickedGoodsListModel();

        model.populate(jp);

        return model;
    }

}
