package com.linecorp.lineec.android.helper;

import java.util.List;

/**
 * Merge strategy for lists of items ordered by their natural order (their id): two items are the
 * same entry when compareTo gives 0. Without the flag the list shows the oldest item first.
 */
public class OrderedListMergeStrategy<T extends Comparable<T>> extends ListMergeStrategy<T> {

    public OrderedListMergeStrategy(List<T> list) {
        this(list, true);
    }

    public OrderedListMergeStrategy(List<T> list, boolean reversed) {
        super(list, reversed);
    }

    @Override
    protected boolean equals(T a, T b) {
        return a.compareTo(b) == 0;
    }
}
