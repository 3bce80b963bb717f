package com.linecorp.lineec.android.base.widget;

import android.view.View;

import java.util.List;

/**
 * 최소 단위의 {@linkplain AdapterEvent} 를 생성한다.
 *
 * @param <T> dataSet 의 items type
 */
public abstract class SimpleAdapterEvent<T> implements AdapterEvent<T> {

    /**
     * interface definition for a callback to be invoked when a {@linkplain View} is clicked
     *
     * @param <T> dataSet 의 items type
     * */
    public interface OnClickEvent<T> {

        /**
         * item 이 click 되였을 때 호출되도록 한다.
         *
         * @param v {@link View} that was clicked
         * @param groupPos click 된 위치 index (또는 identifier)
         * @param item click 된 model object instance
         * */
        void onClick(View v, int groupPos, T item);

    }

    /** viewHolder click callback */
    private final OnClickEvent<T> onClickEvent;

    /** Comparable instance */
    protected Comparable<Identifiable> mComparable;

    /** Constructor items click callback */
    protected final View.OnClickListener mBaseOnClickListener = new View.OnClickListener() {

        /** {@inheritDoc} */
        @Override
        public void onClick(View v) {
            // Clicks are reported only when the view's tag is an Integer position. Any other tag
            // is ignored.
            Object tag = v.getTag();
            if (onClickEvent != null && tag instanceof Integer) {
                int groupPos = (Integer) tag;
                // The item comes from the list captured at the last notifyDataSetChanged.
                onClickEvent.onClick(v, groupPos, getItem(groupPos));
            }
        }

    };

    /** dataSet items */
    private List<T> items;

    /**
     * 생성자
     *
     * @param onClickEvent itemView click callback
     */
    public SimpleAdapterEvent(OnClickEvent<T> onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    /**
     * mComparable 설정한다.
     *
     * @param comparable {@linkplain Comparable} instance
     */
    public void setComparable(Comparable<Identifiable> comparable) {
        this.mComparable = comparable;
    }

    /**
     * adapter data set change notify callback
     *
     * @see AdapterEvent#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        // Items are replaced only here. Before the first call, getCount is 0 and getItem returns
        // null.
        items = getList();
    }

    /**
     * get adapter 의 dataSet items count
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * dataSet 의 position 에 해당하는 model object instance 를 반환
     */
    @Override
    public T getItem(int position) {
        // An out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    /**
     * {@code position} 에 해당하는 row id(= identifier) 를 반환
     *
     * @see Identifiable#getId()
     */
    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        // A null item gives -1. An Identifiable gives its id. Anything else gives its hashCode
        // widened to long, so two items can share an id.
        return (item == null) ? -1L : (item instanceof Identifiable) ? ((Identifiable) item).getId() : item.hashCode();
    }

    /**
     * Returns the number of types of Views.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 주어진 포지션에 대한 View 의 type 을 반환한다.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * {@code position} 에 해당하는 UI 를 handle 한다.
     * {@link #setView(int, int, View, Object, boolean)}
     *
     * @param groupPos item position
     * @param type item viewType
     * @param v tag stored target view instance
     * @param item model object 정보
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void handleView(int groupPos, int type, View v, Object item) {
        // A null view or item skips both setView and setViewTag.
        if (v != null && item != null) {
            boolean found = false;
            if (mComparable != null) {
                Identifiable identifiable = getIdentifiable((T)item);
                if (identifiable != null) {
                    int compare = mComparable.compareTo(identifiable);
                    // Any result other than -1, including positive values, marks the item as
                    // found. Example: compareTo returning 1 sets found.
                    if (compare != -1) {
                        found = true;
                    }
                }
            }

            // setView always runs before setViewTag.
            setView(groupPos, type, v, (T)item, found);
            setViewTag(groupPos, type, v, (T)item);
        }
    }

    /**
     * foundItem is true only when mComparable is set, getIdentifiable is non-null and compareTo is
     * not -1.
     */
    public abstract void setView(int groupPos, int type, View v, T item, boolean foundItem);

    /**
     * Returning null makes foundItem false.
     */
    public abstract Identifiable getIdentifiable(T item);

    /**
     * {@link View#setTag(Object)} 에 대한 설정을 처리한다.
     *
     * @param groupPos item position
     * @param type item viewType
     * @param v tag stored target view instance
     * @param item model object 정보
     */
    public abstract void setViewTag(int groupPos, int type, View v, T item);

}
