/*
 * A list with a load-more footer and last-item notification. Construction inflates a footer and
 * adds it once as a non-selectable list footer. It also installs an ObservableScrollListener on
 * the parent class directly, while the overridden setOnScrollListener only stores the caller's
 * listener. That listener, the last-item listener and lastPosition are exposed through static
 * accessors. addFooterView puts views in an inner empty-state container, and findRefreshLayout
 * walks up the parents for an enclosing SwipeRefreshLayoutRe, caching the result.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.ObservableScrollListener;

public class LecObservableListViewEx extends LecObservableListView {
    private LecObservableListViewEx.OnLastItemVisibleListener lastItemVisibleListener;
    private AbsListView.OnScrollListener scrollListener;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private LinearLayout footerEmptyContainer;

    private SwipeRefreshLayoutRe refreshLayout = null;

    /**
     * -1 means no last position is recorded; setIsMoreDataExist(true) puts it back to -1.
     */
    private int lastPosition = -1;
    private boolean moreDataExist = false;
    private boolean ignoreTouch = false;
    /**
     * Set once a parent walk finds no refresh layout, so later lookups return null without walking
     * again.
     */
    private boolean refreshLookupDone = false;

    public LecObservableListViewEx(Context context) {
        super(context);
        initFooter();
    }

    public LecObservableListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    private void initFooter() {
        // Inflating with a null parent means the footer root's layout attributes are not applied.
        footerView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.li_footer, null);
        footerContent = (LinearLayout)footerView.findViewById(R.id.container);
        footerEmptyContainer = (LinearLayout) footerView.findViewById(R.id.footer_empty_container);

        // The super calls skip the overrides below, which would only store the listener or put the
        // footer inside its own empty container.
        super.setOnScrollListener(new ObservableScrollListener(this));
        // isSelectable false keeps the footer row from being selected or clicked as an item.
        super.addFooterView(footerView, null, false);

        // The footer row stays in the list; only its content container is shown or hidden.
        hideFooterView();
    }

    @Override
    public void addFooterView(View footerEmptyView) {
        // No list footer is added; the view goes into the empty container inside the single
        // existing footer.
        this.footerEmptyContainer.addView(footerEmptyView);
    }

    public void removeFooterEmptyView() {
        if (footerEmptyContainer != null) {
            footerEmptyContainer.removeAllViews();
        }
    }

    public View getFooterEmptyView() {
        return footerEmptyContainer;
    }

    public void showFooterView() {
        this.footerContent.setVisibility(View.VISIBLE);
    }

    public void hideFooterView() {
        this.footerContent.setVisibility(View.GONE);
    }

    public boolean isMoreDataExist() {
        return moreDataExist;
    }

    public void setIsMoreDataExist(boolean data) {
        moreDataExist = data;

        if (data) {
            lastPosition = -1; // Require LastVisibleItem
        }
    }

    public void setOnLastItemVisibleListener(LecObservableListViewEx.OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // The listener is only stored; the ObservableScrollListener installed at construction
        // stays in place.
        scrollListener = listener;
    }

    public void setIgnoreTouchEvent(boolean ignoreTouch) {
        LecLog.d("setIgnoreTouchEvent : {0}", ignoreTouch);
        this.ignoreTouch = ignoreTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ignoreTouch) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public static int setLastPosition(LecObservableListViewEx view, int lastPosition) {
        view.lastPosition = lastPosition;
        return lastPosition;
    }

    public static AbsListView.OnScrollListener getScrollListener(LecObservableListViewEx view) {
        return view.scrollListener;
    }

    public static OnLastItemVisibleListener getLastItemVisibleListener(LecObservableListViewEx view) {
        return view.lastItemVisibleListener;
    }

    public static int getLastPosition(LecObservableListViewEx view) {
        return view.lastPosition;
    }

    public static SwipeRefreshLayoutRe findRefreshLayout(LecObservableListViewEx view) {
        // Once a walk has found nothing, this returns null right away, and no later call walks
        // again.
        if (view.refreshLookupDone) {
            return null;
        }

        if (view.refreshLayout == null) {
            SwipeRefreshLayoutRe lookup = null;
            View containerView = view;
            // The walk stops at the first SwipeRefreshLayoutRe ancestor, or when the parent is not
            // a View, as at the top of the hierarchy or when there is no parent.
            while (true) {
                ViewParent parent = containerView.getParent();

                if(parent instanceof SwipeRefreshLayoutRe) {
                    lookup = (SwipeRefreshLayoutRe) parent;
                    break;
                } else if(parent instanceof View) {
                    containerView = (View) parent;
                } else {
                    break;
                }
            }

            view.refreshLayout = lookup;
            if (view.refreshLayout == null) {
                // 리스트가 refresh view 밖에 있다고 간주하자.
                view.refreshLookupDone = true;
            }
        }

        return view.refreshLayout;
    }
}
