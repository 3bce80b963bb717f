/*
 * Reports the list's scroll offset to an ObservableScrollViewCallbacks. init installs a
 * ListViewScrollListener on the superclass, while setOnScrollListener only stores the caller's
 * listener; the static getScrollListener and handleScroll give other classes that listener and the
 * recalculation. onScrollChanged measures the visible rows and works out scrollY, and onTouchEvent
 * keeps the drag flags and the scroll direction that go to the callbacks.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import unnamed.ListViewScrollListener;
import unnamed.SavedStateCreator;

/**
 * An ExpandableListView (the category list) that reports its scrolling like the observable list
 * views, so the shared header moves with it. The scroll position is the height of the rows above
 * the first visible one (as far as seen) plus how far that row is pushed out; it survives a
 * configuration change in SavedState.
 */
public class LecExpObservableListView extends ExpandableListView implements Scrollable {

    /**
     * Both offsets are kept so that, after a restore, the next change is measured against the old
     * position rather than zero.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int scrollY;
        int prevScrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads scrollY, then prevScrollY, the order writeToParcel writes them; changing one order
         * without the other swaps the values.
         */
        public SavedState(Parcel in, byte unused) {
            super(in);
            scrollY = in.readInt();
            prevScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollY);
            out.writeInt(prevScrollY);
        }
    }

    private ObservableScrollViewCallbacks callbacks;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Heights by flat list position, filled in as rows come into view; a row never seen counts as
     * 0.
     */
    private final SparseIntArray childHeights = new SparseIntArray();
    private int scrollY;
    private int prevScrollY;
    private boolean dragging;
    /**
     * True from a down event until the first scroll change is reported, so the callbacks can tell
     * which change opens a gesture.
     */
    private boolean firstScroll;
    private ScrollState scrollState = ScrollState.STOP;

    public LecExpObservableListView(Context context) {
        super(context);
        init();
    }

    public LecExpObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LecExpObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Set on the superclass directly, because the override below only stores listeners.
        super.setOnScrollListener(new ListViewScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public static AbsListView.OnScrollListener getScrollListener(LecExpObservableListView listView) {
        return listView.scrollListener;
    }

    public static void handleScroll(LecExpObservableListView listView) {
        listView.onScrollChanged();
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    private void onScrollChanged() {
        // With no rows there is no first child to measure, and scrollY keeps its old value.
        if (getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // A position is measured again each time it shows, so a row whose height changed, e.g.
            // after a group expands, is updated once it is visible.
            childHeights.put(first + i, getChildAt(i).getHeight());
        }
        int above = 0;
        for (int p = 0; p < first; p++) {
            // Example: rows 0 to 2 seen at 100 px each, row 3 first visible with its top at -40:
            // above is 300 and scrollY 340.
            above += childHeights.get(p, 0);
        }
        scrollY = above - getChildAt(0).getTop();
        if (scrollY != prevScrollY) {
            // A larger scrollY means the content moved up.
            scrollState = scrollY > prevScrollY ? ScrollState.UP : ScrollState.DOWN;
            if (callbacks != null) {
                callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            }
            // Cleared after the first reported change, so later changes in the same drag pass
            // false.
            firstScroll = false;
        }
        prevScrollY = scrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without callbacks the drag flags are not kept at all.
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    firstScroll = true;
                    // Reset on down, so a tap with no scrolling reports STOP on up.
                    scrollState = ScrollState.STOP;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    firstScroll = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        // Always passed on, so the list still scrolls and takes clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.scrollY = scrollY;
        ss.prevScrollY = prevScrollY;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State this view did not save goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        scrollY = ss.scrollY;
        prevScrollY = ss.prevScrollY;
    }
}
