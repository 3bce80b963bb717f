/*
 * Media model for chat attachments that adds target, owner, timestamp and status fields to
 * MediaModel. The parcel layout is the MediaModel part followed by targetId, targetType, userId,
 * created, updated and status. The Parcel constructor reads them back in exactly that order, so
 * the two must change together.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

import unnamed.ChatMediaModelCreator;

public class ChatMediaModel extends MediaModel {
    
    private static final long serialVersionUID = -7116888705024832432L;
    
    public static Parcelable.Creator<ChatMediaModel> CREATOR = new ChatMediaModelCreator();
    
    @Key
    public long targetId;
    
    @Key
    public String targetType;
    
    @Key
    public long userId;
    
    @Key
    public long created;
    
    @Key
    public long updated;
    
    @Key
    public String status;
    
    public ChatMediaModel() {
        super();
        targetId = 0;
        targetType = "";
        userId = 0;
        created = 0;
        updated = 0;
        status = "";
    }
    
    /**
     * Copies only what the MediaModel copy constructor copies. The six fields declared here keep
     * Java defaults, 0 and null, not the "" set by the no-argument constructor.
     */
    public ChatMediaModel(MediaModel other) {
        super(other);
    }
    
    public ChatMediaModel(Parcel in) {
        super(in);
        targetId = in.readLong();
        targetType = in.readString();
        userId = in.readLong();
        created = in.readLong();
        updated = in.readLong();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeLong(targetId);
        dest.writeString(targetType);
        dest.writeLong(userId);
        dest.writeLong(created);
        dest.writeLong(updated);
        dest.writeString(status);
    }
}
