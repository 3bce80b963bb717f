/*
 * Wraps a single time value, read from JSON via populate and parseValue or from a Parcel. It is
 * the result type that PromotionTimeResponseModel creates.
 */
package com.linecorp.lineec.android.data.model.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.PromotionTimeModelCreator;

public class PromotionTimeModel extends BaseJacksonModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 5552623415775266707L;

    public static final Creator<PromotionTimeModel> CREATOR = new PromotionTimeModelCreator();

    @Key
    public long time = 0;


    public PromotionTimeModel() {
        super();
    }

    /**
     * Reads back the single long that writeToParcel writes.
     */
    public PromotionTimeModel(Parcel in) {
        this();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
    }

    /**
     * A time of 0, the default, means no value arrived from JSON or the Parcel.
     */
    public boolean isEmpty() {
        return time == 0;
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {
        // The value is converted from the token's text by NumericUtils. Any other key is left to
        // the base class.
        if (key.equals("time")) {
            this.time = NumericUtils.valueOfLong(jp.getText());
        } else {
            super.parseValue(jp, key);
        }
    }

    /**
     * Creates a zero-time instance and lets populate feed each JSON key to parseValue.
     */
    public static PromotionTimeModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        PromotionTimeModel promotionTime = new PromotionTimeModel();
        promotionTime.populate(jp);
        return promotionTime;
    }

}
