/*
 * Represents one blocked user: created holds the time of blocking and blockedUser holds the user
 * itself. An instance is filled either from JSON through valueOf and the parse overrides, or from
 * a Parcel written by writeToParcel. It exposes the user through the BlockedModel getters.
 */
package com.linecorp.lineec.android.data.model.block;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.BlockedUserModelCreator;

public class BlockedUserModel extends BaseJacksonModel implements Parcelable, BlockedModel {

    /**
     * A Parcelable type must expose a public static field named CREATOR; this one is supplied by
     * BlockedUserModelCreator.
     */
    public static final Creator<BlockedUserModel> CREATOR = new BlockedUserModelCreator();

    @Key
    public long created;

    @Key
    public UserModel blockedUser;

    public BlockedUserModel() {
        super();
        this.created = 0;
        this.blockedUser = new UserModel();
    }

    /**
     * Reads in the same order that writeToParcel writes: the long created first, then the user
     * value; swapping the two would misread the stream. Class.cast throws ClassCastException if
     * the stored value is not a UserModel, and it passes null through.
     */
    public BlockedUserModel(Parcel in) {
        super();
        this.created = in.readLong();
        this.blockedUser = UserModel.class.cast(in.readValue(UserModel.class.getClassLoader()));
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.created);
        dest.writeValue(this.blockedUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Delegates to UserModel.isEmpty; BlockedUserListModel.addItem uses this result to reject
     * empty entries.
     */
    public boolean isEmpty() {
        return this.blockedUser.isEmpty();
    }

    @Override
    public long getTargetId() {
        return this.blockedUser.id;
    }

    @Override
    public String getName() {
        return this.blockedUser.name;
    }

    @Override
    public long getCreatedTime() {
        return this.created;
    }

    @Override
    public String getImageDownloadUrl() {
    	// Unlike the shop variant, profileImage first goes through OBSObjectIdParser.getOidBody,
    	// and that result becomes the object id, used with the user service id and the 120x120
    	// image type.
    	String oid = OBSObjectIdParser.getOidBody(this.blockedUser.profileImage);
        return OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F120x120);
    }

    @Override
    public int getDefaultImageId() {
        return R.drawable.default_profileimg_m_120_72px;
    }

    @Override
    public Intent getCreatedActivityIntent(Context context) {
        // Hands the whole blockedUser model to UserActivityFragmentActivity.createIntent, so the
        // Intent is built from the parsed user data.
        return UserActivityFragmentActivity.createIntent(context, this.blockedUser);
    }

    @Override
    protected void parseObject(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("blockedUser")) {
            this.blockedUser = UserModel.valueOf(jp);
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

    public static BlockedUserModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        BlockedUserModel model = new BlockedUserModel();
        model.populate(jp);
        return model;
    }
}
