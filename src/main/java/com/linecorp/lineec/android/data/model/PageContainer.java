/*
 * Page-numbered list from the server; add merges a later page into this one.
 */
package com.linecorp.lineec.android.data.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PageContainer<T> {

    /**
     * 결과 배열.
     */
    @Key
    public ArrayList<T> items;

    /**
     * 현재 페이지 번호.
     */
    @Key
    public long currentPageNum;

    /**
     * 총 갯수.
     */
    @Key
    public long totalCount;

    /**
     * 다음 페이지 존재 여부.
     */
    @Key
    public boolean hasMore;

    /**
     * Appends the other page's items and replaces the page number, total count and hasMore with
     * its values, so the container then describes the latest page fetched.
     */
    public void add(PageContainer<T> container) {
        items.addAll(container.items);
        currentPageNum = container.currentPageNum;
        totalCount = container.totalCount;
        hasMore = container.hasMore;
    }
}
