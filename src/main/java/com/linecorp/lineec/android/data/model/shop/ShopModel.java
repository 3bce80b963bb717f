/*
 * Represents one shop with its profile text, counters, media, categories, grade and status strings
 * and auto-reply settings, and moves it between JSON, Parcel and memory. valueOf fills a fresh
 * instance through the inherited populate. The parseObject, parseArray and parseValue overrides
 * turn nested objects into their own models, send arrays through callback classes and convert
 * scalars from token text. writeToParcel and the Parcel constructor must list fields in identical
 * order. Identity is the numeric id alone, used by equals, hashCode, compareTo and
 * getSequentialId. clone fills a new instance through deepCopyTo, which copies some nested values
 * and shares others.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.AutoReplyModel;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.PositionRememberable;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.ShopItemCountsCallback;
import unnamed.ShopAttachmentsCallback;
import unnamed.ShopGroupsCallback;
import unnamed.ShopModelCreator;

public class ShopModel extends BaseJacksonModel implements Parcelable, PositionRememberable, Serializable, Cloneable,
        Comparable<ShopModel> {

    @Key
    public long created = 0;

    @Key
    public long updated = 0;

    @Key
    public long followingTime = 0;

    @Key
    public long id = 0;

    @Key
    public String name = "";

    /**
     * Nested models start as empty instances rather than null, so deepCopyTo's clone calls on
     * master, theme and majorCategory work on a default-built shop.
     */
    @Key
    public MediaModel coverImage = new MediaModel();

    @Key
    public String description = "";

    @Key
    public UserModel master = new UserModel();

    @Key
    public ArrayList<CategoryWithCountModel> itemCountsPerCategory = new ArrayList<CategoryWithCountModel>();

    @Key
    public String email = "";

    @Key
    public int followerCount = 0;

    @Key
    public int itemCount = 0;

    @Key
    public String operatingHour = "";

    @Key
    public String phoneNumber = "";

    @Key
    public long pi = 0;

    @Key
    public long risingPi = 0;

    @Key
    public MediaModel profileImage = new MediaModel();

    @Key
    public int regularCustomerCount = 0;

    @Key
    public int reviewCount = 0;

    /**
     * The only floating-point field: it is parsed with valueOfDouble and parceled with writeDouble
     * and readDouble.
     */
    @Key
    public double reviewPoint = 0;

    @Key
    public int totalVisitorCount = 0;

    @Key
    public boolean reviewWritable = false;

    @Key
    public int storyCount = 0;

    @Key
    public boolean followed = false;

    @Key
    public String grade = "";

    @Key
    public String targetGrade = "";

    @Key
    public boolean favorite = false;

    @Key
    public ShopTheme theme = new ShopTheme();

    @Key
    public CategoryModel majorCategory = new CategoryModel();

    @Key
    public long deletionReserved = 0;

    @Key
    public ArrayList<String> attachments = new ArrayList<String>();

    /**
     * Filled from JSON by ShopGroupsCallback and parceled as a typed list through
     * GroupModel.CREATOR.
     */
    @Key
    public ArrayList<GroupModel> groups = new ArrayList<GroupModel>();

    @Key
    public String status = "";

    @Key
    public String progressStatus = "";

    @Key
    public AutoReplyModel shopAutoAnswer = new AutoReplyModel();

    @Key
    public long mappedId;

    public ShopModel() {

    }

    /**
     * Must read in exactly the order writeToParcel writes, since a mismatch shifts every later
     * field. Booleans arrive as single bytes decoded by PseudoBoolean.
     */
    public ShopModel(final Parcel in) {
        // Running the default constructor first leaves attachments as its initialised empty list,
        // which readStringList later fills in place.
        this();
        created = in.readLong();
        updated = in.readLong();
        followingTime = in.readLong();
        id = in.readLong();
        name = in.readString();
        // Nested models travel through writeValue and readValue with their own class loader and
        // are cast back. A null written by writeValue reads back as null.
        coverImage = MediaModel.class.cast(in.readValue(MediaModel.class.getClassLoader()));
        description = in.readString();
        master = UserModel.class.cast(in.readValue(UserModel.class.getClassLoader()));
        // itemCountsPerCategory, and groups further down, are replaced with new lists before
        // readTypedList, whereas attachments reuses the list from its field initialiser.
        itemCountsPerCategory = new ArrayList<CategoryWithCountModel>();
        in.readTypedList(itemCountsPerCategory, CategoryWithCountModel.CREATOR);
        email = in.readString();
        followerCount = in.readInt();
        itemCount = in.readInt();
        operatingHour = in.readString();
        phoneNumber = in.readString();
        pi = in.readLong();
        risingPi = in.readLong();
        profileImage = MediaModel.class.cast(in.readValue(MediaModel.class.getClassLoader()));
        regularCustomerCount = in.readInt();
        reviewCount = in.readInt();
        reviewPoint = in.readDouble();
        totalVisitorCount = in.readInt();
        reviewWritable = PseudoBoolean.toBoolean(in.readByte());
        storyCount = in.readInt();
        followed = PseudoBoolean.toBoolean(in.readByte());
        grade = in.readString();
        targetGrade = in.readString();
        favorite = PseudoBoolean.toBoolean(in.readByte());
        theme = ShopTheme.class.cast(in.readValue(ShopTheme.class.getClassLoader()));
        majorCategory = CategoryModel.class.cast(in.readValue(CategoryModel.class.getClassLoader()));
        deletionReserved = in.readLong();
        in.readStringList(attachments);
        groups = new ArrayList<GroupModel>();
        in.readTypedList(groups, GroupModel.CREATOR);
        status = in.readString();
        progressStatus = in.readString();
        shopAutoAnswer = AutoReplyModel.class.cast(in.readValue(AutoReplyModel.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(created);
        dest.writeLong(updated);
        dest.writeLong(followingTime);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeValue(coverImage);
        dest.writeString(description);
        dest.writeValue(master);
        dest.writeTypedList(itemCountsPerCategory);
        dest.writeString(email);
        dest.writeInt(followerCount);
        dest.writeInt(itemCount);
        dest.writeString(operatingHour);
        dest.writeString(phoneNumber);
        dest.writeLong(pi);
        dest.writeLong(risingPi);
        dest.writeValue(profileImage);
        dest.writeInt(regularCustomerCount);
        dest.writeInt(reviewCount);
        dest.writeDouble(reviewPoint);
        dest.writeInt(totalVisitorCount);
        // Booleans go out as bytes via PseudoBoolean because the reader takes them back with
        // readByte.
        dest.writeByte(PseudoBoolean.toByte(reviewWritable));
        dest.writeInt(storyCount);
        dest.writeByte(PseudoBoolean.toByte(followed));
        dest.writeString(grade);
        dest.writeString(targetGrade);
        dest.writeByte(PseudoBoolean.toByte(favorite));
        dest.writeValue(theme);
        dest.writeValue(majorCategory);
        dest.writeLong(deletionReserved);
        dest.writeStringList(attachments);
        dest.writeTypedList(groups);
        dest.writeString(status);
        dest.writeString(progressStatus);
        dest.writeValue(shopAutoAnswer);
    }

    /**
     * A shop counts as empty when its id is 0 or StringUtils.isEmpty rejects its name.
     */
    public boolean isEmpty() {
        return id == 0 || StringUtils.isEmpty(name);
    }

    @Override
    public int compareTo(ShopModel another) {
        return id > another.id ? 1 : id < another.id ? -1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShopModel && ((ShopModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public long getSequentialId() {
        return id;
    }

    /**
     * Builds a shop that carries only an id, with every other field at its default; this is enough
     * for equals, hashCode and compareTo, which look only at id.
     */
    public static ShopModel newInstance(long id) {
        ShopModel shopModel = new ShopModel();
        shopModel.id = id;
        return shopModel;
    }

    /**
     * The copy is mixed. master, theme, majorCategory and each itemCountsPerCategory entry are
     * cloned, while coverImage, profileImage, shopAutoAnswer, attachments and groups are shared
     * references, so changes through either shop show in both. Category entries are appended to
     * the target's list: a source with 2 entries and a target already holding 1 ends with 3.
     */
    protected void deepCopyTo(final ShopModel model) {
        model.created = created;
        model.updated = updated;
        model.followingTime = followingTime;
        model.id = id;
        model.name = name;
        model.coverImage = coverImage;
        model.description = description;
        model.master = master.clone();
        for (CategoryWithCountModel catModel : itemCountsPerCategory) {
            model.itemCountsPerCategory.add(catModel.clone());
        }
        model.email = email;
        model.followerCount = followerCount;
        model.itemCount = itemCount;
        model.operatingHour = operatingHour;
        model.phoneNumber = phoneNumber;
        model.pi = pi;
        model.risingPi = risingPi;

        model.profileImage = profileImage;
        model.regularCustomerCount = regularCustomerCount;
        model.reviewCount = reviewCount;
        model.reviewPoint = reviewPoint;
        model.totalVisitorCount = totalVisitorCount;
        model.reviewWritable = reviewWritable;
        model.storyCount = storyCount;
        model.followed = followed;
        model.grade = grade;

        model.targetGrade = targetGrade;
        model.favorite = favorite;
        model.theme = theme.clone();

        model.majorCategory = majorCategory.clone();
        model.deletionReserved = deletionReserved;

        model.attachments = attachments; // shallow copy
        model.groups = groups; // shallow copy

        model.status = status;
        model.progressStatus = progressStatus;
        model.shopAutoAnswer = shopAutoAnswer;

    }

    @Override
    public ShopModel clone() {
        final ShopModel shop = new ShopModel();

        deepCopyTo(shop);

        return shop;
    }

    @Override
    protected void parseObject(final JsonParser jp, final String fieldName) throws JsonParseException, IOException {
        // Each recognised nested object replaces the default instance with one parsed by that
        // model's valueOf; any other object field goes to the base class.
        if (fieldName.equals("coverImage")) {
            coverImage = MediaModel.valueOf(jp);
        }
        else if (fieldName.equals("master")) {
            master = UserModel.valueOf(jp);
        }
        else if (fieldName.equals("profileImage")) {
            profileImage = MediaModel.valueOf(jp);
        }
        else if (fieldName.equals("theme")) {
            theme = ShopTheme.valueOf(jp);
        }
        else if (fieldName.equals("majorCategory")) {
            majorCategory = CategoryModel.valueOf(jp);
        }
        else if (fieldName.equals("shopAutoAnswer")) {
            shopAutoAnswer = AutoReplyModel.valueOf(jp);
        }
        else {
            super.parseObject(jp, fieldName);
        }
    }

    @Override
    protected void parseArray(final JsonParser jp, final String fieldName) throws JsonParseException, IOException {
        // The object arrays itemCountsPerCategory and groups use iterateArray, and the string
        // array attachments uses iterateSimpleArray. Each callback receives this model and the
        // parser.
        if (fieldName.equals("itemCountsPerCategory")) {
            JacksonIterater.iterateArray(jp, new ShopItemCountsCallback(this, jp));
        }
        else if (fieldName.equals("attachments")) {
            JacksonIterater.iterateSimpleArray(jp, new ShopAttachmentsCallback(this, jp));
        }
        else if (fieldName.equals("groups")) {
            JacksonIterater.iterateArray(jp, new ShopGroupsCallback(this, jp));
        }
        else {
            super.parseArray(jp, fieldName);
        }
    }

    @Override
    protected void parseValue(final JsonParser jp, final String fieldName) throws IOException, JsonParseException {
        // Numbers are converted from token text by NumericUtils, so numeric and quoted JSON values
        // reach the same converter. The three flags use getBooleanValue and need true or false
        // tokens, and plain strings are taken as text.
        if (fieldName.equals("created")) {
            created = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("updated")) {
            updated = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("followingTime")) {
            followingTime = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("id")) {
            id = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("name")) {
            name = jp.getText();
        }
        else if (fieldName.equals("description")) {
            description = jp.getText();
        }
        else if (fieldName.equals("email")) {
            email = jp.getText();
        }
        else if (fieldName.equals("followerCount")) {
            followerCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("itemCount")) {
            itemCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("operatingHour")) {
            operatingHour = jp.getText();
        }
        else if (fieldName.equals("phoneNumber")) {
            phoneNumber = jp.getText();
        }
        else if (fieldName.equals("pi")) {
            pi = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("risingPi")) {
            risingPi = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("regularCustomerCount")) {
            regularCustomerCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("reviewCount")) {
            reviewCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("reviewPoint")) {
            reviewPoint = NumericUtils.valueOfDouble(jp.getText());
        }
        else if (fieldName.equals("totalVisitorCount")) {
            totalVisitorCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("reviewWritable")) {
            reviewWritable = jp.getBooleanValue();
        }
        else if (fieldName.equals("storyCount")) {
            storyCount = NumericUtils.valueOfInt(jp.getText());
        }
        else if (fieldName.equals("followed")) {
            followed = jp.getBooleanValue();
        }
        else if (fieldName.equals("grade")) {
            grade = jp.getText();
        }
        else if (fieldName.equals("targetGrade")) {
            targetGrade = jp.getText();
        }
        else if (fieldName.equals("favorite")) {
            favorite = jp.getBooleanValue();
        }
        else if (fieldName.equals("deletionReserved")) {
            deletionReserved = NumericUtils.valueOfLong(jp.getText());
        }
        else if (fieldName.equals("status")) {
            status = jp.getText();
        }
        else if (fieldName.equals("progressStatus")) {
            progressStatus = jp.getText();
        }
        else {
            super.parseValue(jp, fieldName);
        }
    }

    /**
     * Starts from a default-filled instance, so a field missing from the JSON keeps its initial
     * value; a response without reviewPoint leaves it at 0.
     */
    public static ShopModel valueOf(final JsonParser jp) throws JsonParseException, IOException {
        final ShopModel object = new ShopModel();
        object.populate(jp);
        return object;
    }

    public static final Parcelable.Creator<ShopModel> CREATOR = new ShopModelCreator();

    /**
     * A fixed value keeps Java serialization from deriving its own ID from the class shape.
     */
    private static final long serialVersionUID = 7906999348002987402L;
}
