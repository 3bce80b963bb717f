package com.linecorp.lineec.android.data;

/**
 * @param <E> compareTo is strictly based on order. NOT Object value!!!
 * 
 */
public final class ComparableContainer<E> extends ArrayContainer<E> implements Comparable<E> {

    private static final long serialVersionUID = -817133735065800130L;

    @Override
    public final int compareTo(final E t) {
        // Returns the position of t in the list, or -1 if t is null or absent. So 0 means "first
        // element", not "equal".
        return t == null ? -1 : mList.indexOf(t);
    }

}
