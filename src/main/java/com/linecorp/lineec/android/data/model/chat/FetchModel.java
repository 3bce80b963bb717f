/*
 * Combines a status block and a room-with-messages block from one JSON object, each parsed by its
 * own model's valueOf when its key appears. Both fields stay null if their key is absent. They are
 * parcelled as nullable Parcelables in a fixed order.
 */
package com.linecorp.lineec.android.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.FetchModelCreator;

public class FetchModel extends BaseJacksonModel implements Parcelable {

    public static final Parcelable.Creator<FetchModel> CREATOR = new FetchModelCreator();

    @Key
    public FetchStatusesModel                              talkRoomStatus    = null;

    @Key
    public FetchMessagesModel                                   talkRoomWithTalks = null;

    public FetchModel() {
        super();
    }

    public FetchModel(final Parcel source) {
        // This class's loader is passed so the nested Parcelable types can be resolved; the reads
        // follow the write order, status first.
        talkRoomStatus = source.readParcelable(getClass().getClassLoader());
        talkRoomWithTalks = source.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void parseObject(final JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("talkRoomStatus")) {
            this.talkRoomStatus = FetchStatusesModel.valueOf(jp);
        }
        else if (key.equals("talkRoomWithTalks")) {
            this.talkRoomWithTalks = FetchMessagesModel.valueOf(jp);
        }
        else {
            super.parseObject(jp, key);
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable accepts null, so a block missing from the JSON comes back as null after
        // a parcel round trip.
        dest.writeParcelable(talkRoomStatus, 0);
        dest.writeParcelable(talkRoomWithTalks, 0);
    }
}
