/*
 * Stand-in for ksoichiro's Android-ObservableScrollView (not served by a registry): own code,
 * only the members the app calls. A ListView that reports how far it is scrolled in pixels: the
 * heights of the rows above the first visible one (as far as they were seen) plus how far that
 * row is pushed out at the top.
 */
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ObservableListView extends ListView implements Scrollable {
    private final ScrollTracker tracker = new ScrollTracker();
    private final SparseIntArray childHeights = new SparseIntArray();
    private AbsListView.OnScrollListener originalScrollListener;
    private int scrollY;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (originalScrollListener != null) {
                    originalScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (originalScrollListener != null) {
                    originalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateScrollY();
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        originalScrollListener = l;
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        tracker.callbacks = callbacks;
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    private void updateScrollY() {
        if (getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            childHeights.put(first + i, getChildAt(i).getHeight());
        }
        int above = 0;
        for (int p = 0; p < first; p++) {
            above += childHeights.get(p, 0);
        }
        View top = getChildAt(0);
        scrollY = above - top.getTop();
        tracker.onScrollY(scrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tracker.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
