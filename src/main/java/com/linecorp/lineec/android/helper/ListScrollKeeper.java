package com.linecorp.lineec.android.helper;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Keeps the list on the item the user looked at while the adapter's data changes: mark remembers
 * the first visible item and its offset, restore scrolls back to that item wherever it now stands.
 * For tile adapters (numColumns items a row, getItem taking an item index) rows and items are
 * converted. A mark on a header is kept as a list position.
 */
public class ListScrollKeeper<V extends ListView> {
    private final int numColumns;
    private Object markedItem;
    private int markedPosition = -1;
    private int markedTop;

    public ListScrollKeeper() {
        this(1);
    }

    public ListScrollKeeper(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public void mark(V listView, BaseAdapter adapter) {
        markedItem = null;
        markedPosition = -1;
        int first = listView.getFirstVisiblePosition();
        int headers = listView.getHeaderViewsCount();
        View top = listView.getChildAt(0);
        markedTop = top != null ? top.getTop() : 0;
        if (first < headers) {
            markedPosition = first;
            return;
        }
        int itemIndex = (first - headers) * numColumns;
        if (itemIndex < itemCount(adapter)) {
            markedItem = adapter.getItem(itemIndex);
        }
    }

    public void restore(V listView, BaseAdapter adapter) {
        if (markedPosition >= 0) {
            listView.setSelectionFromTop(markedPosition, markedTop);
            return;
        }
        if (markedItem == null) {
            return;
        }
        int count = itemCount(adapter);
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            if (item != null && item.equals(markedItem)) {
                listView.setSelectionFromTop(listView.getHeaderViewsCount() + i / numColumns, markedTop);
                break;
            }
        }
        markedItem = null;
    }

    private int itemCount(BaseAdapter adapter) {
        int count = adapter.getCount() * numColumns;
        // the last tile row may be partly filled
        while (count > 0 && numColumns > 1 && adapter.getItem(count - 1) == null) {
            count--;
        }
        return count;
    }
}
