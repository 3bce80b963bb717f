/*
 * Wraps a list so that each change made through it reports the new size to one optional observer.
 * add, remove and clear notify only when the list actually changed. addOrRemove toggles an
 * element. Equality and hash depend only on the elements, never on the observer.
 */
package com.linecorp.lineec.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <E> same behaviour with {@link List}
 * 
 */
public class ArrayContainer<E> implements Serializable {

    public static interface DataObserver {

        /**
         * @param count current size
         */
        public void dataSetChanged(int count);

    }

    private static final long serialVersionUID = -2648456174679963741L;

    /**
     * Duplicates are allowed and order is insertion order; subclasses read it directly.
     */
    protected final List<E> mList = new ArrayList<E>();

    /**
     * Not serialized, so a deserialized container has no observer until one is set again.
     */
    private transient DataObserver dataObserver;

    public void setDataObserver(DataObserver dataObserver) {
        this.dataObserver = dataObserver;
    }

    /**
     * For callers that changed contents outside add, remove or clear and still need the observer
     * told.
     */
    public void notifyDataSetChanged() {
        if (dataObserver != null) {
            int size = mList.size();
            dataObserver.dataSetChanged(size);
        }
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Toggle based on equals: an element already present is removed (first occurrence only),
     * otherwise it is appended.
     */
    public void addOrRemove(final E e) {
        if (mList.contains(e)) {
            remove(e);
        } else {
            add(e);
        }
    }

    public void add(final E e) {
        // ArrayList.add always returns true, so each add notifies, including duplicates.
        if (mList.add(e)) {
            if (dataObserver != null) {
                int size = mList.size();
                dataObserver.dataSetChanged(size);
            }
        }
    }

    public void remove(final E e) {
        // Notifies only if an equal element was found and removed.
        if (mList.remove(e)) {
            if (dataObserver != null) {
                int size = mList.size();
                dataObserver.dataSetChanged(size);
            }
        }
    }

    public void clear() {
        // An already empty list triggers no notification; otherwise the observer gets 0.
        if (!mList.isEmpty()) {
            mList.clear();
            if (dataObserver != null) {
                int size = mList.size();
                dataObserver.dataSetChanged(size);
            }
        }
    }

    public int size() {
        return mList.size();
    }

    /**
     * Appends to dest rather than replacing its contents; a null dest returns null and nothing is
     * copied.
     */
    public List<E> copyList(List<E> dest) {
        if (dest == null) {
            return null;
        }
        dest.addAll(mList);
        return dest;
    }

    /**
     * Based only on the list contents, matching equals below.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mList == null) ? 0 : mList.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // Any ArrayContainer subclass with equal elements compares equal, because the check uses
        // instanceof rather than the exact class.
        if (!(obj instanceof ArrayContainer)) {
            return false;
        }
        ArrayContainer<?> other = (ArrayContainer<?>) obj;
        if (mList == null) {
            if (other.mList != null) {
                return false;
            }
        } else if (!mList.equals(other.mList)) {
            return false;
        }
        return true;
    }

}
