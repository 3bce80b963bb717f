/*
 * Holds one promotion's summary, filled either from JSON or from a Parcel and written back with
 * writeToParcel. For JSON, valueOf creates a default instance and lets populate route each key:
 * nested media and shop objects go to parseObject, and scalar values go to parseValue. The type
 * string is turned into a PromotionType lazily and cached. Instances sort by id, and shallowCopyTo
 * pushes the summary fields into a fuller PromotionModel.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PromotionSimpleModelCreator;

public class PromotionSimpleModel extends BaseJacksonModel implements Parcelable, Serializable, Comparable<PromotionSimpleModel> {

    private static final long serialVersionUID = 5552623415775266707L;

    public static final Creator<PromotionSimpleModel> CREATOR = new PromotionSimpleModelCreator();

    @Key
    public long created = 0;

    @Key
    public long id = 0;

    @Key
    public MediaModel media = new MediaModel();

    @Key
    public long reserved = 0;

    @Key
    public int receiverCount = 0;

    @Key
    public ShopModel shop = new ShopModel();

    @Key
    public String title = "";

    @Key
    public String text = "";

    @Key
    public long updated = 0;

    @Key
    public long completed = 0;

    @Key
    public boolean unread = false;

    @Key
    public String type = "";

    private PromotionType promotionType;

    public PromotionSimpleModel() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later read.
     */
    public PromotionSimpleModel(Parcel in) {
        this();
        created = in.readLong();
        id = in.readLong();
        // media and shop are written with writeValue and read back with readValue using their own
        // class's loader, then cast to that class.
        media = MediaModel.class.cast(in.readValue(MediaModel.class.getClassLoader()));
        reserved = in.readLong();
        receiverCount = in.readInt();
        shop = ShopModel.class.cast(in.readValue(ShopModel.class.getClassLoader()));
        title = in.readString();
        text = in.readString();
        updated = in.readLong();
        completed = in.readLong();
        // unread travels as a single byte through PseudoBoolean, paired with toByte in
        // writeToParcel.
        unread = PseudoBoolean.toBoolean(in.readByte());
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(created);
        dest.writeLong(id);
        dest.writeValue(media);
        dest.writeLong(reserved);
        dest.writeInt(receiverCount);
        dest.writeValue(shop);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(updated);
        dest.writeLong(completed);
        dest.writeByte(PseudoBoolean.toByte(unread));
        dest.writeString(type);

    }

    /**
     * Converts type on the first call only, and the cached value is returned after that. A later
     * change to type is therefore not reflected. For example, "LINE_SHOP" gives LINESHOP, while an
     * empty or unmatched type gives UNKNOWN.
     */
    public PromotionType getPromotionType() {
        if (this.promotionType == null) {
            this.promotionType = PromotionType.fromValue(type);
        }
        return this.promotionType;
    }

    /**
     * id stays at its default 0 unless JSON or a Parcel supplied one, so 0 marks a model without a
     * real promotion.
     */
    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    protected void parseObject(JsonParser jp, String key) throws JsonParseException, IOException {
        // Nested objects are built by their own valueOf from the same parser. Any other object key
        // falls back to the base class.
        if (key.equals("media")) {
            this.media = MediaModel.valueOf(jp);
        } else if (key.equals("shop")) {
            this.shop = ShopModel.valueOf(jp);
        } else {
            super.parseObject(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        // Numeric fields are taken from the token's text and converted by NumericUtils, while
        // unread alone uses getBooleanValue. Keys not listed here go to the base class.
        if (key.equals("created")) {
            this.created = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("id")) {
            this.id = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("reserved")) {
            this.reserved = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("receiverCount")) {
            this.receiverCount = NumericUtils.valueOfInt(jp.getText());
        } else if (key.equals("title")) {
            this.title = jp.getText();
        } else if (key.equals("text")) {
            this.text = jp.getText();
        } else if (key.equals("updated")) {
            this.updated = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("completed")) {
            this.completed = NumericUtils.valueOfLong(jp.getText());
        } else if (key.equals("unread")) {
            this.unread = jp.getBooleanValue();
        } else if (key.equals("type")) {
            this.type = jp.getText();
        } else {
            super.parseValue(jp, key);
        }
    }

    /**
     * Copies the scalar fields and the shop reference into promotion, but media is not copied, so
     * the target keeps its own. shop becomes the same object in both models, so a change through
     * either one shows in the other. A null target is ignored.
     */
    public void shallowCopyTo(PromotionModel promotion) {
        if (promotion != null) {
            promotion.created = created;
            promotion.id = id;
            promotion.reserved = reserved;
            promotion.receiverCount = receiverCount;
            promotion.shop = shop;
            promotion.title = title;
            promotion.text = text;
            promotion.updated = updated;
            promotion.completed = completed;
            promotion.unread = unread;
            promotion.type = type;
        }
    }

    @Override
    public int compareTo(PromotionSimpleModel another) {
        // Orders by ascending id using comparisons rather than subtraction, so large long ids
        // cannot overflow the int result. For example, id 5 against id 9 gives -1.
        return id > another.id ? 1 : id < another.id ? -1 : 0;
    }

    /**
     * Starts from the field defaults above. Keys missing from the JSON therefore leave empty
     * strings, zeros and fresh MediaModel and ShopModel instances.
     */
    public static PromotionSimpleModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        PromotionSimpleModel promotion = new PromotionSimpleModel();
        promotion.populate(jp);
        return promotion;
    }

}
