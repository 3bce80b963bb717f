package com.linecorp.lineec.android.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges a page that the server returned into the list that an adapter shows.
 * LATEST puts the newest page at the list's head: when the page's last item is already in the
 * list, only the newer items are put before it and the rest of the list stays (partial update);
 * otherwise the page replaces the whole list. PREVIOUS adds older items at the tail (the head when
 * the list is reversed), skipping those already shown. REPLACE_ALL always replaces the list.
 */
public abstract class ListMergeStrategy<T> {

    public enum ListReqType {
        LATEST,
        PREVIOUS,
        REPLACE_ALL
    }

    public static class MergeResult {
        /** true when the whole list was replaced by the new page */
        public boolean isFullyUpdated;
        /** number of items added to the list */
        public int addedCount;
    }

    protected final List<T> list;
    /** true when the list shows the oldest item first (e.g. comments), so older pages go to the head */
    protected final boolean reversed;

    protected ListMergeStrategy(List<T> list, boolean reversed) {
        this.list = list;
        this.reversed = reversed;
    }

    /** Whether two items stand for the same entry. */
    protected abstract boolean equals(T a, T b);

    protected int indexOf(List<T> in, T item) {
        for (int i = 0; i < in.size(); i++) {
            if (equals(in.get(i), item)) {
                return i;
            }
        }
        return -1;
    }

    public MergeResult merge(List<T> newList, ListReqType type) {
        MergeResult result = new MergeResult();
        if (newList == null) {
            newList = new ArrayList<T>();
        }
        if (type == ListReqType.PREVIOUS) {
            List<T> older = new ArrayList<T>();
            for (T item : newList) {
                if (indexOf(list, item) < 0) {
                    older.add(item);
                }
            }
            if (reversed) {
                list.addAll(0, older);
            } else {
                list.addAll(older);
            }
            result.addedCount = older.size();
            return result;
        }
        if (type == ListReqType.LATEST && !newList.isEmpty() && !list.isEmpty()) {
            // the page's oldest item: last for newest-first lists, first for reversed ones
            T oldest = reversed ? newList.get(0) : newList.get(newList.size() - 1);
            int at = indexOf(list, oldest);
            if (at >= 0) {
                List<T> merged = new ArrayList<T>(newList);
                if (reversed) {
                    merged.addAll(0, list.subList(0, at));
                } else {
                    merged.addAll(list.subList(at + 1, list.size()));
                }
                result.addedCount = merged.size() - list.size();
                list.clear();
                list.addAll(merged);
                return result;
            }
        }
        list.clear();
        list.addAll(newList);
        result.isFullyUpdated = true;
        result.addedCount = newList.size();
        return result;
    }
}
