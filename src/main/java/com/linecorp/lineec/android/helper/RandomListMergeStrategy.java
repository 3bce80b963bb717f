package com.linecorp.lineec.android.helper;

import java.util.List;

/**
 * Merge strategy for lists in no fixed key order: subclasses tell which items are the same entry.
 */
public class RandomListMergeStrategy<T> extends ListMergeStrategy<T> {

    public RandomListMergeStrategy(List<T> list, boolean reversed) {
        super(list, reversed);
    }

    /** Items are the same entry when equals(Object) says so; subclasses compare their own keys. */
    @Override
    protected boolean equals(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
