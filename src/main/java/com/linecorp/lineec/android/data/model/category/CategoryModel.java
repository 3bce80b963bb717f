/*
 * Models one category node with its tree position, labels, three media images and a display theme,
 * and moves it between JSON, a Parcel, Java serialization and deep copies. JSON is read through
 * the BaseJacksonModel hooks: parseValue takes the scalar fields from token text and parseObject
 * builds the nested media and theme objects, while any other key goes to the superclass. Identity
 * is the id alone, because equals and hashCode ignore every other field. Subclasses extend
 * parceling and copying by calling super first, which keeps the order of the base fields fixed.
 */
package com.linecorp.lineec.android.data.model.category;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CategoryModelCreator;

public class CategoryModel extends BaseJacksonModel implements Parcelable,
        Serializable, Cloneable {

    private static final long serialVersionUID = -3627703669047580594L;

    public static final Parcelable.Creator<CategoryModel> CREATOR = new CategoryModelCreator();

    @Key
    public int depth;

    @Key
    public long id;


    @Key
    public String nodeType;

    @Key
    public String name;

    @Key
    public long parentId;

    @Key
    public MediaModel icon;

    @Key
    public MediaModel banner;

    @Key
    public MediaModel titleBar;

    @Key
    public DisplayCategoryTheme theme;


    /**
     * The defaults are zeroes, empty strings and fresh nested objects rather than null, so an
     * unparsed model gives the Parcel writer and callers non-null values.
     */
    public CategoryModel() {
        this.depth = 0;
        this.id = 0;
        this.nodeType = "";
        this.name = "";
        this.parentId = 0;
        this.icon = new MediaModel();
        this.banner = new MediaModel();
        this.titleBar = new MediaModel();
        this.theme = new DisplayCategoryTheme();
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them; a subclass reads its own
     * fields after calling this constructor.
     */
    public CategoryModel(Parcel parcel) {
        this.depth = parcel.readInt();
        this.id = parcel.readLong();
        this.nodeType = parcel.readString();
        this.name = parcel.readString();
        this.parentId = parcel.readLong();
        this.icon = MediaModel.class.cast(parcel.readValue(MediaModel.class.getClassLoader()));
        this.banner = MediaModel.class.cast(parcel.readValue(MediaModel.class.getClassLoader()));
        this.titleBar = MediaModel.class.cast(parcel.readValue(MediaModel.class.getClassLoader()));
        this.theme = DisplayCategoryTheme.class.cast(parcel.readValue(DisplayCategoryTheme.class.getClassLoader()));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A category counts as empty when its name is null or zero-length, since TextUtils.isEmpty
     * returns true for both.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.depth);
        parcel.writeLong(this.id);
        parcel.writeString(this.nodeType);
        parcel.writeString(this.name);
        parcel.writeLong(this.parentId);
        parcel.writeValue(this.icon);
        parcel.writeValue(this.banner);
        parcel.writeValue(this.titleBar);
        parcel.writeValue(this.theme);
    }


    /**
     * Only the id is compared, and this holds across subclasses: a CategoryModel and a
     * CategoryWithCountModel that both have id 7 are equal even if their names differ.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof CategoryModel && ((CategoryModel) object).id == this.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does. For example, id 0x100000002 gives 1 ^ 2 = 3. The result stays
        // consistent with equals because both use only the id.
        return (int) (this.id ^ (this.id >>> 32));
    }


    /**
     * Strings are shared because they are immutable, while the media and theme objects are cloned.
     * If a nested field in the source is null, the target keeps the value it already had, such as
     * the fresh defaults from the constructor.
     */
    protected void deepCopyTo(CategoryModel item) {
        item.depth = this.depth;
        item.id = this.id;
        item.nodeType = this.nodeType;
        item.name = this.name;
        item.parentId = this.parentId;

        if (this.icon != null) {
            item.icon = this.icon.clone();
        }

        if (this.banner != null) {
            item.banner = this.banner.clone();
        }

        if (this.titleBar != null) {
            item.titleBar = this.titleBar.clone();
        }

        if (this.theme != null) {
            item.theme = this.theme.clone();
        }
    }

    @Override
    public CategoryModel clone() {
        // Builds a fresh default model and copies into it. A subclass overrides clone to create
        // its own type, so that the extra fields copied by its deepCopyTo have a target that can
        // hold them.
        CategoryModel item = new CategoryModel();
        this.deepCopyTo(item);
        return item;
    }


    @Override
    protected void parseObject(JsonParser jp, String fn) throws JsonParseException, IOException {
        if (fn.equals("icon")) {
            this.icon = MediaModel.valueOf(jp);
        } else if (fn.equals("banner")) {
            this.banner = MediaModel.valueOf(jp);
        } else if (fn.equals("titleBar")) {
            this.titleBar = MediaModel.valueOf(jp);
        } else if (fn.equals("theme")) {
            this.theme = DisplayCategoryTheme.valueOf(jp);
        } else {
            super.parseObject(jp, fn);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fn) throws IOException, JsonParseException {
        if (fn.equals("depth")) {
            // Numeric fields come from the token text converted by NumericUtils.
            this.depth = NumericUtils.valueOfInt(jp.getText());
        } else if (fn.equals("id")) {
            this.id = NumericUtils.valueOfLong(jp.getText());
        } else if (fn.equals("nodeType")) {
            this.nodeType = jp.getText();
        } else if (fn.equals("name")) {
            this.name = jp.getText();
        } else if (fn.equals("parentId")) {
            this.parentId = NumericUtils.valueOfLong(jp.getText());
        } else {
            super.parseValue(jp, fn);
        }
    }


    /**
     * This is the factory a parent model calls from its parseObject; for example,
     * CategoryGroupModel calls it for its "category" key.
     */
    public static CategoryModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CategoryModel instance = new CategoryModel();
        instance.populate(jp);
        return instance;
    }

    @Override
    public String toString() {
        // Only the scalar fields are printed; the media and theme objects are left out.
        return String.format("depth=%d, id=%d, nodeType=%s, name=%s, parentId=%d",
                this.depth, this.id, this.nodeType, this.name, this.parentId);
    }
}
