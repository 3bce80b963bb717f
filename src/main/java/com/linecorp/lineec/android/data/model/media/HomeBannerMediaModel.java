/*
 * Banner media for home columns: a MediaModel with an integer weight. The weight is parsed from
 * the "weight" field through NumericUtils and written after the MediaModel fields in the parcel.
 * clone goes through the copy constructor, so the copy keeps its weight.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.HomeBannerMediaModelCreator;

public class HomeBannerMediaModel extends MediaModel {
    
    public static Parcelable.Creator<HomeBannerMediaModel> CREATOR = new HomeBannerMediaModelCreator();
    
    @Key
    public int weight = 0;
    
    public HomeBannerMediaModel() {
        super();
    }
    
    public HomeBannerMediaModel(Parcel in) {
        super(in);
        weight = in.readInt();
    }
    
    /**
     * The weight is copied only from another HomeBannerMediaModel; copying a plain MediaModel
     * leaves it at 0.
     */
    public HomeBannerMediaModel(MediaModel other) {
        super(other);
        
        if (other instanceof HomeBannerMediaModel) {
            this.weight = ((HomeBannerMediaModel) other).weight;
        }
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parent fields come first, then weight, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(weight);
    }
    
    @Override
    public MediaModel clone() {
        return new HomeBannerMediaModel(this);
    }
    
    @Override
    protected void parseValue(final JsonParser jp, final String name) throws IOException, JsonParseException {
        if (name.equals("weight")) {
            weight = NumericUtils.valueOfInt(jp.getText());
        } else {
            super.parseValue(jp, name);
        }
    }
    
    /**
     * Creates a banner with weight 0 and fills it from the parser via the inherited populate.
     */
    public static HomeBannerMediaModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final HomeBannerMediaModel model = new HomeBannerMediaModel();
        
        model.populate(jp);
        
        return model;
    }
}
