package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.ScrollViewResetRunnable;

/**
 * A horizontal strip (a LinearLayout in a HorizontalScrollView) that tells which of its items are
 * on screen whenever that changes, so that item views are bound (images loaded) only once seen.
 */
public class VisibleChildDetectableHorizontalScrollView extends HorizontalScrollView {

    public interface OnVisibleItemChangedListener {
        void onVisibleItemChanged(VisibleChildDetectableHorizontalScrollView scrollView, int firstVisibleItem,
                int lastVisibleItem);
    }

    private OnVisibleItemChangedListener listener;
    private int firstVisible = -1;
    private int lastVisible = -1;
    /** set while a reset waits for the next layout; no item is reported meanwhile */
    public boolean resetPending;
    private int fixedItemWidth;
    private int fixedStartOffset;
    private int fixedViewportWidth;

    public VisibleChildDetectableHorizontalScrollView(Context context) {
        this(context, null);
    }

    public VisibleChildDetectableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFocusable(false); // a focusable child keeps a list from taking a tap on its row as an item click
    }

    /** Takes a touch only when its items overflow it: a tap on a strip that shows them all is a tap on the row under it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (canScrollHorizontally(1) || canScrollHorizontally(-1)) && super.onTouchEvent(ev);
    }

    /** The row that holds the items; made when the layout file gave none. */
    public LinearLayout getLayout() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof LinearLayout)) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return (LinearLayout) getChildAt(0);
    }

    public View getItemViewAt(int index) {
        return getLayout().getChildAt(index);
    }

    public void setOnVisibleItemChangedListener(OnVisibleItemChangedListener listener) {
        this.listener = listener;
        firstVisible = -1;
        lastVisible = -1;
        detectVisibleChild();
    }

    /**
     * Items all itemWidth wide, the first startOffset from the left, in a strip viewportWidth
     * wide: the visible ones are worked out before the items are laid out.
     */
    public void enableFixedWidthMode(int itemWidth, int startOffset, int viewportWidth) {
        fixedItemWidth = itemWidth;
        fixedStartOffset = startOffset;
        fixedViewportWidth = viewportWidth;
    }

    /** Back to the first item; the visible items are reported again after the next layout. */
    public void resetScroll() {
        scrollTo(0, 0);
        firstVisible = -1;
        lastVisible = -1;
        resetPending = true;
        post(new ScrollViewResetRunnable(this));
    }

    /** Drops the items and starts over at the left. */
    public void reset() {
        getLayout().removeAllViews();
        resetScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        detectVisibleChild();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        detectVisibleChild();
    }

    public void detectVisibleChild() {
        if (listener == null || resetPending || getChildCount() == 0) {
            return;
        }
        LinearLayout row = getLayout();
        int left = getScrollX();
        int right = left + (getWidth() > 0 ? getWidth() : fixedViewportWidth);
        int first = -1;
        int last = -1;
        if (fixedItemWidth > 0 && row.getChildCount() > 0) {
            first = Math.max(0, (left - fixedStartOffset) / fixedItemWidth);
            last = Math.min(row.getChildCount() - 1, Math.max(0, (right - fixedStartOffset - 1) / fixedItemWidth));
            if (first > last) {
                first = -1;
            }
        } else if (getWidth() == 0) {
            return;
        }
        for (int i = 0; fixedItemWidth <= 0 && i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child.getRight() > left && child.getLeft() < right) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        if (first >= 0 && (first != firstVisible || last != lastVisible)) {
            firstVisible = first;
            lastVisible = last;
            listener.onVisibleItemChanged(this, first, last);
        }
    }
}
