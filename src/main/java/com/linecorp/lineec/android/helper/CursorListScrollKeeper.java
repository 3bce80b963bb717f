/*
 * Saves a ListView scroll position as the cursor row of the first visible data row plus the pixel
 * top of the first visible child, then restores it after the list reloads. When a header view is
 * first on screen, its list position is kept instead of a row. mark must run before restore;
 * restoring a data row clears the mark, while a header mark is kept. The state is Parcelable, with
 * the constructor reading fields in the order writeToParcel writes them.
 */
package com.linecorp.lineec.android.helper;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.linecorp.lineec.android.data.type.PseudoBoolean;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.CursorListScrollKeeperCreator;

/**
 * CursorListScrollKeeper
 */
public class CursorListScrollKeeper implements Parcelable {
    public static final String TAG = CursorListScrollKeeper.class.getSimpleName();
    public static final Parcelable.Creator<CursorListScrollKeeper> CREATOR = new CursorListScrollKeeperCreator();
    private static final LecLog.Loggable logger = LecLog.newChatLogger(TAG);

    /**
     * Cursor position of the marked row; -1 when nothing is marked or the mark is on a header.
     */
    private int markedSeqId;
    /**
     * Top of the first visible child in pixels; negative when it is partly scrolled off.
     */
    private int markedTop;
    private boolean markedAtHeader;
    /**
     * List position of the marked header view; -1 unless markedAtHeader.
     */
    private int headerPosition;

    /**
     * Caller-supplied value stored with the mark and read back through getExtra.
     */
    private int extra;

    public CursorListScrollKeeper() {
        reset();
    }

    public CursorListScrollKeeper(Parcel in) {
        markedSeqId = in.readInt();
        markedTop = in.readInt();
        // The boolean travels as a byte through PseudoBoolean, matching writeToParcel.
        markedAtHeader = PseudoBoolean.toBoolean(in.readByte());
        headerPosition = in.readInt();
        extra = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(markedSeqId);
        dest.writeInt(markedTop);
        dest.writeByte(PseudoBoolean.toByte(markedAtHeader));
        dest.writeInt(headerPosition);
        dest.writeInt(extra);
    }

    public void mark(ListView listView, BaseAdapter listAdapter) {
        mark(listView, listAdapter, 0);
    }

    public void mark(ListView listView, BaseAdapter listAdapter, int extra) {
        // Clearing first means no field from an earlier mark survives this one.
        reset();

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int headerViewsCount = listView.getHeaderViewsCount();

        // With 2 headers, first visible position 1 is a header and is stored as headerPosition 1;
        // position 5 is data row 3.
        if (headerViewsCount > firstVisiblePosition) {
            markedAtHeader = true;
            markedSeqId = -1;
            headerPosition = firstVisiblePosition;
        } else {
            int firstVisibleSeq = firstVisiblePosition - headerViewsCount;

            // A row index past the adapter's count leaves markedSeqId at -1, so nothing is
            // restored later.
            if (listAdapter.getCount() > firstVisibleSeq) {
                //noinspection SuspiciousMethodCalls
                Cursor cursor = (Cursor) listAdapter.getItem(firstVisibleSeq);
                markedSeqId = cursor.getPosition();
            }
        }

        // Child 0 is the first visible view; with no children the top stays 0.
        View firstVisibleItem = listView.getChildAt(0);
        if (firstVisibleItem != null) {
            markedTop = firstVisibleItem.getTop();
        }

        this.extra = extra;

        logger.d("marked seqId={0}, top={1}, extra={2}", markedSeqId, markedTop, extra);
    }

    public void restore(ListView listView, BaseAdapter listAdapter) {
        if (markedAtHeader) {
            listView.setSelectionFromTop(headerPosition, markedTop);
        } else if (markedSeqId >= 0) {
            // Headers come before data rows, so with 2 headers and row 3 the list moves to
            // position 5 at the saved top.
            int restoredPosition = listView.getHeaderViewsCount() + markedSeqId;
            int restoredTop = markedTop;

            logger.d("restored position={0}, top={1}", restoredPosition, restoredTop);
            listView.setSelectionFromTop(restoredPosition, restoredTop);
            reset();
        }
    }

    /**
     * False for a header mark, since markedSeqId stays -1 there.
     */
    public boolean hasMark() {
        return markedSeqId >= 0;
    }

    public int getExtra() {
        return extra;
    }

    private void reset() {
        markedSeqId = -1;
        markedTop = 0;
        markedAtHeader = false;
        headerPosition = -1;
        extra = 0;
    }
}
