/*
 * Cursor-paged list from the server, with helpers to merge a following page and count the items.
 */
package com.linecorp.lineec.android.data.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class ListContainer<T> {

    /**
     * 결과 배열.
     */
    @Key
    public ArrayList<T> items;

    /**
     * 이전 페이지 조회를 위한 cursor..
     */
    @Key
    public long previouseCursor;

    /**
     * 다음 페이지 조회를 위한 cursor..
     */
    @Key
    public long nextCursor;

    /**
     * 다음 페이지 존재 여부.
     */
    @Key
    public boolean hasMore;

    /**
     * Appends the other page's items and takes its next cursor and hasMore, while keeping this
     * page's previous cursor. Both item lists must be non-null here.
     */
    public void add(ListContainer<T> container) {
        items.addAll(container.items);
        nextCursor = container.nextCursor;
        hasMore = container.hasMore;
    }

    public int size() {
        // A container whose items were never set reports 0.
        return items != null ? items.size() : 0;
    }
}
