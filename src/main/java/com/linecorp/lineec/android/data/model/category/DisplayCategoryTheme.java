/*
 * Holds a category's background color string, which CategoryModel embeds as its theme. The color
 * is read from the "bgColor" JSON key, parceled as a single string and copied by clone.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.DisplayCategoryThemeCreator;

public class DisplayCategoryTheme extends BaseJacksonModel implements
        Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 4569637235049011897L;

    public static final Parcelable.Creator<DisplayCategoryTheme> CREATOR = new DisplayCategoryThemeCreator();

    @Key
    public String bgColor;

    public DisplayCategoryTheme() {
        bgColor = "";
    }

    public DisplayCategoryTheme(Parcel parcel) {
        // this() sets the default first, and the parceled string then replaces it.
        this();
        this.bgColor = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.bgColor);
    }

    @Override
    public DisplayCategoryTheme clone() {
        DisplayCategoryTheme item = new DisplayCategoryTheme();
        // The copy shares the string, which is immutable, so later edits to either theme's bgColor
        // field do not affect the other.
        item.bgColor = this.bgColor;
        return item;
    }

    @Override
    protected void parseValue(JsonParser jp, String fn) throws IOException, JsonParseException {
        if (fn.equals("bgColor")) {
            this.bgColor = jp.getText();
        } else {
            super.parseValue(jp, fn);
        }
    }


    /**
     * If populate does not set bgColor, the field keeps the empty default from the constructor.
     */
    public static DisplayCategoryTheme valueOf(JsonParser jp) throws JsonParseException, IOException {
        DisplayCategoryTheme instance = new DisplayCategoryTheme();
        instance.populate(jp);
        return instance;
    }
}
