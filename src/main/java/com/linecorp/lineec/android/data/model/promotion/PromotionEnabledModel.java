/*
 * Holds whether promotions are enabled and how many there are, parsed from JSON by field name and
 * passed between components as a Parcelable. If a response leaves a field out, enabled stays true
 * and promotionCount stays 0.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PromotionEnabledModelCreator;

public class PromotionEnabledModel extends BaseJacksonModel implements Parcelable
{
    public static final Parcelable.Creator<PromotionEnabledModel> CREATOR = new PromotionEnabledModelCreator();

    @Key
    public boolean enabled = true;
    @Key
    public int promotionCount = 0;

    public PromotionEnabledModel()
    {
        super();
    }

    public PromotionEnabledModel(Parcel parcel)
    {
        this();

        // The boolean travels as one byte: any nonzero byte reads back as true, matching the 1 or
        // 0 that writeToParcel writes.
        enabled = parcel.readByte() != 0;
        promotionCount = parcel.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(promotionCount);
    }

    @Override
    protected void parseValue(JsonParser jp, String currentName) throws JsonParseException, IOException
    {
        if (currentName.equals("enabled"))
        {
            // getBooleanValue expects a JSON true or false token, while the count below is read as
            // text and converted.
            this.enabled = jp.getBooleanValue();
        }
        else if (currentName.equals("promotionCount"))
        {
            this.promotionCount = NumericUtils.valueOfInt(jp.getText());
        }
        else
        {
            // Any other field name goes to the base class parser.
            super.parseValue(jp, currentName);
        }
    }

    public static PromotionEnabledModel valueOf(JsonParser jp) throws JsonParseException, IOException
    {
        PromotionEnabledModel ret = new PromotionEnabledModel();
        ret.populate(jp);
        return ret;
    }
}
