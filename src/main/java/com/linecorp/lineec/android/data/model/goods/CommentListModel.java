/*
 * Holds one page of comments plus a hasMore flag, built either from streamed JSON or from a
 * Parcel. valueOf creates an empty instance and calls populate, which hands array fields to
 * parseArray and scalar fields to parseValue. Names other than items and hasMore fall through to
 * BaseJacksonModel. The parcel layout is the typed comment list followed by hasMore as one byte
 * through PseudoBoolean.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.CommentListItemAdder;
import unnamed.CommentListModelCreator;

public class CommentListModel extends BaseJacksonModel implements Parcelable {
    public static final Parcelable.Creator<CommentListModel> CREATOR = new CommentListModelCreator();

    @Key
    public ArrayList<CommentModel> items = new ArrayList<CommentModel>();
    @Key
    public boolean hasMore;

    public CommentListModel() {
        hasMore = false;
    }

    /**
     * The field initializer has already made items an empty list, so readTypedList can fill it
     * even though this constructor does not call the default one.
     */
    public CommentListModel(Parcel in) {
        in.readTypedList(items, CommentModel.CREATOR);
        hasMore = PseudoBoolean.toBoolean(in.readByte());
    }
    
    public boolean isEmpty() {
        return this.items == null || this.items.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must be written before the flag byte, because the Parcel constructor reads them
        // in that order.
        dest.writeTypedList(items);
        dest.writeByte(PseudoBoolean.toByte(hasMore));
    }

    @Override
    protected void parseArray(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("items")) {
            // Each array element is handed to CommentListItemAdder, which receives this model and
            // the parser.
            JacksonIterater.iterateArray(jp, new CommentListItemAdder(this, jp));
        } else {
            super.parseArray(jp, fieldName);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        if (fieldName.equals("hasMore")) {
            hasMore = jp.getBooleanValue();
        } else {
            super.parseValue(jp, fieldName);
        }
    }

    public static CommentListModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        CommentListModel CommentListModel = new CommentListModel();
        CommentListModel.populate(jp);
        return CommentListModel;
    }
}
