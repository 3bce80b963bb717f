/*
 * Wraps a CommentListModel together with a total comment count, filled from streamed JSON or from
 * a Parcel. valueOf calls populate, which routes the nested "comments" object to
 * CommentListModel.valueOf and the "commentCount" scalar to parseValue. Other names go to the base
 * class. The count is stored separately from the list, so it can differ from
 * comments.items.size().
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CommentListWithCountModelCreator;

public class CommentListWithCountModel extends BaseJacksonModel implements Parcelable {
    public static final Parcelable.Creator<CommentListWithCountModel> CREATOR = new CommentListWithCountModelCreator();

    @Key
    public int commentCount;

    @Key
    public CommentListModel comments;

    public CommentListWithCountModel() {
        this.commentCount = 0;
        this.comments = new CommentListModel();
    }

    public CommentListWithCountModel(Parcel in) {
        this.commentCount = in.readInt();
        // writeValue/readValue record the value's type along with it, so the nested list is
        // rebuilt through that class loader, and a null comments field round-trips as null.
        this.comments = CommentListModel.class.cast(in.readValue(CommentListModel.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentCount);
        dest.writeValue(comments);
    }

    @Override
    protected void parseObject(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("comments")) {
            this.comments = CommentListModel.valueOf(jp);
        } else {
            super.parseObject(jp, fieldName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("commentCount")) {
            // The token's text is converted by NumericUtils rather than read as a native int.
            this.commentCount = NumericUtils.valueOfInt(jp.getText());
        } else {
            super.parseValue(jp, fieldName);
        }
    }

    public static CommentListWithCountModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CommentListWithCountModel commentListWithCountModel = new CommentListWithCountModel();
        commentListWithCountModel.populate(jp);
        return commentListWithCountModel;
    }
}
