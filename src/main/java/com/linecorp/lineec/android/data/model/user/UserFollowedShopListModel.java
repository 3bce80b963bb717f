/*
 * Groups a UserModel, a ShopListModel of followed shops, a ShopModel and two counts, all read from
 * JSON through valueOf. Nested objects are parsed by their own valueOf methods, the counts come
 * from token text through NumericUtils, and other keys fall through to BaseJacksonModel.
 */
package com.linecorp.lineec.android.data.model.user;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public class UserFollowedShopListModel extends BaseJacksonModel
{
    
    /**
     * These fields have no initializers, so when the JSON leaves out a key, the object fields stay
     * null and the counts stay 0, and readers must check for null.
     */
    @Key
    public UserModel user;
    
    @Key
    public ShopListModel followedShops;
    
    @Key
    public ShopModel shop;
    
    @Key
    public int followCount;
    
    @Key
    public int pickCount;
    
    @Override
    protected void parseObject( JsonParser jp, String text ) throws JsonParseException, IOException
    {
        if(text.equals("followedShops"))
        {
            // Each nested object key is handed to its own model's valueOf.
            followedShops = ShopListModel.valueOf(jp);
        }
        else if(text.equals("shop"))
        {
            shop = ShopModel.valueOf(jp);
        }
        else if(text.equals("user"))
        {
            user = UserModel.valueOf(jp);
        }
        else
        {
            super.parseObject(jp, text);
        }
    }
    
    @Override
    protected void parseValue( JsonParser jp, String text ) throws JsonParseException, IOException
    {
        if(text.equals("followCount"))
        {
            // NumericUtils converts the counts from the token text.
            followCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if(text.equals("pickCount"))
        {
            pickCount = NumericUtils.valueOfInt(jp.getText());
        }
        else
        {
            super.parseValue(jp, text);
        }
    }
    
    public static UserFollowedShopListModel valueOf( JsonParser jp ) throws JsonParseException, IOException
    {
        UserFollowedShopListModel model = new UserFollowedShopListModel();
        model.populate(jp);
        return model;
    }
}
