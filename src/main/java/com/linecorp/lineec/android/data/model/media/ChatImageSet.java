/*
 * Parcelable list of chat image items, written and read as a typed list through ChatImageItem's
 * creator. addItem keeps one entry per server message id. getItems returns the live list, not a
 * copy.
 */
package com.linecorp.lineec.android.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import javax.sql.DataSource;

import unnamed.ChatImageSetCreator;

public class ChatImageSet implements Parcelable {

    public static final Creator<ChatImageSet> CREATOR = new ChatImageSetCreator();

    private ArrayList<ChatImageItem> items = new ArrayList<ChatImageItem>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(items);
    }

    public ChatImageSet() {
    }

    public ChatImageSet(final DataSource source) {
    }

    public ChatImageSet(final Parcel in) {
        in.readTypedList(items, ChatImageItem.CREATOR);
    }

    public ArrayList<ChatImageItem> getItems() {
        return items;
    }

    public int getNumItems() {
        return items.size();
    }

    /**
     * Replaces rather than duplicates: an item with the same serverMsgId is removed first, so the
     * new one ends up at the end of the list.
     */
    public void addItem(final ChatImageItem item) {
        removeItem(item);
        items.add(item);
    }

    public void removeItem(final ChatImageItem item) {
        // The loop breaks right after the removal, so the for-each iterator is never advanced over
        // the modified list.
        for (ChatImageItem i : items) {
            if (i.serverMsgId.equals(item.serverMsgId)) {
                items.remove(i);
                break;
            }
        }

    }

    public boolean isContainByMsgId(final String msgId) {
        for (ChatImageItem item : items) {
            if (item.serverMsgId.equals(msgId)) {
                return true;
            }
        }
        return false;
    }
}
