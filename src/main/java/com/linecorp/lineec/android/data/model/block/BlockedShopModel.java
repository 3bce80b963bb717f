/*
 * Represents one blocked shop: created holds the time of blocking and blockedShop holds the shop
 * itself. An instance is filled either from JSON through valueOf and the parse overrides, or from
 * a Parcel written by writeToParcel. It exposes the shop through the BlockedModel getters.
 */
package com.linecorp.lineec.android.data.model.block;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.BlockedShopModelCreator;

public class BlockedShopModel extends BaseJacksonModel implements Parcelable, BlockedModel {

    /**
     * A Parcelable type must expose a public static field named CREATOR; this one is supplied by
     * BlockedShopModelCreator.
     */
    public static final Creator<BlockedShopModel> CREATOR = new BlockedShopModelCreator();

    @Key
    public long created;

    @Key
    public ShopModel blockedShop;

    public BlockedShopModel() {
        super();
        this.created = 0;
        this.blockedShop = new ShopModel();
    }

    /**
     * Reads in the same order that writeToParcel writes: the long created first, then the shop
     * value; swapping the two would misread the stream. Class.cast throws ClassCastException if
     * the stored value is not a ShopModel, and it passes null through.
     */
    public BlockedShopModel(Parcel in) {
        super();
        this.created = in.readLong();
        this.blockedShop = ShopModel.class.cast(in.readValue(ShopModel.class.getClassLoader()));
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.created);
        dest.writeValue(this.blockedShop);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Delegates to ShopModel.isEmpty; BlockedShopListModel.addItem uses this result to reject
     * empty entries.
     */
    public boolean isEmpty() {
        return this.blockedShop.isEmpty();
    }

    @Override
    public long getTargetId() {
        return this.blockedShop.id;
    }

    @Override
    public String getName() {
        return this.blockedShop.name;
    }

    @Override
    public long getCreatedTime() {
        return this.created;
    }

    @Override
    public String getImageDownloadUrl() {
        // Uses the oid field of the shop's profile image directly, together with the shop service
        // id and the 120x120 image type.
        return OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, this.blockedShop.profileImage.oid, TidType.IMAGE_F120x120);
    }

    @Override
    public int getDefaultImageId() {
        return R.drawable.default_profileimg_shop_120_72px;
    }

    @Override
    public Intent getCreatedActivityIntent(Context context) {
        return ShopMainFragmentActivity.createIntentShopMain(context, this.blockedShop);
    }

    @Override
    protected void parseObject(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("blockedShop")) {
            this.blockedShop = ShopModel.valueOf(jp);
        } else {
            super.parseObject(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("created")) {
            // created is read from the token's text through NumericUtils.valueOfLong.
            this.created = NumericUtils.valueOfLong(jp.getText());
        } else {
            super.parseValue(jp, key);
        }
    }

    public static BlockedShopModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        BlockedShopModel model = new BlockedShopModel();
        model.populate(jp);
        return model;
    }
}
