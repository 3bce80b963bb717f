package com.linecorp.lineec.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.util.SimpleArrayMap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.helper.ViewTreeObserverHelper;
import com.linecorp.lineec.android.base.helper.ViewTreeObserverHelper.Listener;
import com.linecorp.lineec.android.base.util.JavaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 하나의 direct child 위에 drag 로 펼치거나 접을 수 있는 layer view 들을 올려놓는 layout.
 * */
public class LayerViewLayout extends FrameLayout {

    /** interface definition for a callback to be invoked [layerViewList] events */
    public interface OnLayerEvent {

        /**
         * Called on every move past the touch slop with mIsPerformDown as the default; returning
         * false leaves this layer in place for that move.
         */
        boolean isPerformDownDirection(View v, boolean def);

        /**
         * Same as the down check, for upward moves, with mIsPerformUp as the default.
         */
        boolean isPerformUpDirection(View v, boolean def);

        /**
         * Gives the largest bottom edge this layer may reach when dragged down. It receives the
         * layer's current height and the Integer tag read from the layer.
         */
        int getHeight(View v, int height, int tag);

    }

    /** interface definition for a callback to be invoked [scroll] events */
    private AbsListView.OnScrollListener mOnScrollListener;
    /** drag 가능 여부 */
    private boolean mIsDraggable;
    /** scroll 시 up/down 허용 flag */
    private boolean mIsPerformDown, mIsPerformUp;
    /** touch event */
    private int mActivePointerId, mDownY, mLastY;
    /** direct child 의 원래 topMargin */
    private int mChildTopMargin;
    /** touch slop */
    private final int mTouchSlop;
    private static final String TAG = "LayerViewLayout";
    /** layer views */
    private final List<View> mLayerViewList = new ArrayList<View>();
    /** layer view 별 event callback */
    private final SimpleArrayMap<View, OnLayerEvent> mLayerEventMap = new SimpleArrayMap<View, OnLayerEvent>();
    /** 상단 layer 영역의 현재 content position information */
    private final Rect mContentRect = new Rect();
    /** base ListView */
    private ListView mListView;
    /** layer 가 아닌 direct child view */
    private View mDirectChildView;
    /** layout 에 발생하는 layout event observer helper */
    private ViewTreeObserverHelper mViewTreeObserverHelper;
    /** custom OnScrollListener */
    private final AbsListView.OnScrollListener mOnBaseScrollListener = new AbsListView.OnScrollListener() {

        /* (non-Javadoc)
         * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        /* (non-Javadoc)
         * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

    };
    /** layout event observer listener */
    private final Listener mObserverListener = new Listener() {

        /** The observation ends after its one callback, so that pass is both the first and the last. */
        @Override
        public void onGlobalLayout() {
            onGlobalLayout(LayerViewLayout.this, true, true);
        }

        /* (non-Javadoc)
         * @see com.linecorp.lineec.android.base.helper.ViewTreeObserverHelper.Listener
         * #onGlobalLayout(android.view.View, boolean, boolean)
         */
        public void onGlobalLayout(View view, boolean isFirst, boolean isLast) {
            // Only the first layout pass after begin() re-reads the direct child's top margin.
            // Later drags add their offset to this value.
            if (isFirst) {
                // update child topMargin
                ViewGroup.LayoutParams lp = mDirectChildView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    mChildTopMargin = ((ViewGroup.MarginLayoutParams)lp).topMargin;
                }
            }

            // Runs only on a middle layout pass, while the content rect is fully collapsed (top
            // equals minus its height). The bottom set below always works out to top + (-top) = 0.
            if ((!isFirst && !isLast) && mContentRect.top == -(mContentRect.height())) {
                int top = 0;
                for (int i = 0, size = mLayerViewList.size(); i < size; ++i) {
                    int height = mLayerViewList.get(i).getHeight();
                    if (top > height) {
                        top = -height;
                    }
                }
                int left = mContentRect.left, bottom = top + (-top);
                JavaUtils.log(TAG, "onGlobalLayout() - left: {0}, top: {1}, right: {2}, bottom: {3}", left, top, mContentRect.right, bottom);
                mContentRect.set(left, top, mContentRect.right, bottom);
            }

            // Every callback ends the observation that addLayerView or removeLayerView started
            // with begin().
            mViewTreeObserverHelper.end();
        }

    };

    /**
     * {@linkplain LayerViewLayout} 을 {@linkplain Context} 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * */
    public LayerViewLayout(Context context) {
        super(context);
        // Drags shorter than the scaled touch slop, counted from the down point, never move
        // layers.
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    /**
     * {@linkplain LayerViewLayout} 을 {@linkplain Context}, {@linkplain AttributeSet}
     * 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * @param attrs 선언된 XML attribute 의 set
     * */
    public LayerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    /**
     * {@linkplain LayerViewLayout} 을 {@linkplain Context}, {@linkplain AttributeSet}
     * 를 이용하여 생성한다.
     *
     * @param context application 의 execution environment
     * @param attrs 선언된 XML attribute 의 set
     * @param defStyle 적용할 widget base style
     * */
    public LayerViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#addView(android.view.View, int, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        JavaUtils.log(TAG, "addView() - child: {0}, index: {1}, params: {2}", child, index, params);
        // A non-layer child count of 1 means the single direct child already exists. Layers pass
        // this check only because addLayerView lists them before calling addView.
        if (getChildCount() - mLayerViewList.size() == 1) {
            throw new IllegalStateException("this layout can host only one direct child");
        }

        // set DirectChildView 
        if (!isLayerView(child)) {
            // set childTopMargin param
            if (params instanceof ViewGroup.MarginLayoutParams) {
                mChildTopMargin = ((ViewGroup.MarginLayoutParams)params).topMargin;
            }
            mDirectChildView = child;
        }

        // After each add, the whole tree is searched again, so a ListView inside the new child is
        // picked up. setListView then reapplies the current draggable state to it.
        super.addView(child, index, params);

        // set ListView instance
        setListView(findListView(this));
    }

    /**
     * view 가 layer view 로 등록되어 있는지를 확인한다.
     *
     * @param view 확인할 view
     * @return layer view 로 등록되어 있으면 true 반환
     * */
    private boolean isLayerView(View view) {
        int size = mLayerViewList.size();
        if (size != 0) {
            for (int i = 0; i < size; ++i) {
                if (mLayerViewList.get(i) == view) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * {@link ListView} instance 를 찾아낸다.
     *
     * @param group targetView search 를 위한 source ViewGroup
     * @return 검색된 {@link ListView}
     * */
    private ListView findListView(ViewGroup group) {
        // android.R.id.list wins anywhere in the subtree. Otherwise the first ListView found
        // depth-first in child order is used. Returns null when there is none.
        View v = group.findViewById(android.R.id.list);
        if (v != null && v instanceof ListView) {
            return (ListView)v;
        } else {
            for (int i = 0, size = group.getChildCount(); i < size; ++i) {
                View child = group.getChildAt(i);
                if (child instanceof ListView) {
                    return (ListView)child;
                } else if (child instanceof ViewGroup) {
                    ListView found = findListView((ViewGroup)child);
                    if (found instanceof ListView) {
                        return (ListView)found;
                    }
                }
            }
        }

        return null;
    }

    /**
     * scroll, clickable 을 설정한다. (= draggable)
     *
     * @param draggable {@linkplain ListView} 가 draggable 할지에 대한 확인값
     * */
    public void setDraggable(boolean draggable) {
        // Clickable follows draggable. While drag is off, the ListView's scroll listener is
        // cleared, so mOnScrollListener gets no calls.
        setClickable(draggable);
        setListViewScrollListener(mListView, draggable);
        this.mIsDraggable = draggable;
    }

    /**
     * 새로운 LayerView 를 추가한다.
     *
     * @param view 적용할 child view
     * @param listener {@linkplain OnLayerEvent}
     * @exception 설정할 값을 확인할 수 없으면 IllegalStateException 발생
     * */
    public void addLayerView(View view, OnLayerEvent listener) {
        JavaUtils.log(TAG, "addLayerView() - view: {0}, listener: {1}", view, listener);
        // Nothing is registered when view or listener is null.
        if (view == null || listener == null) {
            throw new IllegalStateException("view or listener is null");
        }

        // The layer must be in mLayerViewList before addView, so that addView treats it as a layer
        // and not as the direct child.
        mLayerViewList.add(view);
        mLayerEventMap.put(view, listener);
        // One helper is created lazily and shared by add and remove. Each call restarts
        // observation for the next layout.
        if (mViewTreeObserverHelper == null) {
            mViewTreeObserverHelper = new ViewTreeObserverHelper(this, ViewTreeObserverHelper.FLAG_ONGLOBALLAYOUT, mObserverListener);
        }
        mViewTreeObserverHelper.begin();
        addView(view);
        // Adding any layer turns dragging on.
        setDraggable(true);
    }

    /**
     * 현재 설정된 view (= layer) 를 해제한다.
     *
     * @param view 삭제할 view
     * */
    public void removeLayerView(View view) {
        JavaUtils.log(TAG, "removeLayerView() - view: {0}, listener: {1}", view);
        if (view == null) {
            return;
        }

        // Unregistered before detaching, so later touch handling no longer finds a callback for
        // it.
        mLayerViewList.remove(view);
        mLayerEventMap.remove(view);
        if (mViewTreeObserverHelper == null) {
            mViewTreeObserverHelper = new ViewTreeObserverHelper(this, ViewTreeObserverHelper.FLAG_ONGLOBALLAYOUT, mObserverListener);
        }
        mViewTreeObserverHelper.begin();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)parent;
            group.removeView(view);
        }
        // Dragging stays enabled while at least one layer remains.
        setDraggable(!mLayerViewList.isEmpty() ? true : false);
    }

    /** Set the ListView target */
    public void setListView(ListView listView) {
        JavaUtils.log(TAG, "setListView() - listView: {0}", listView);
        mListView = listView;
        // A new list gets the listener that matches the current draggable state.
        setListViewScrollListener(mListView, mIsDraggable);
    }

    /** set scrollListener */
    protected void setListViewScrollListener(ListView listView, boolean isDraggable) {
        // A null list is ignored.
        if (listView != null) {
            if (isDraggable) {
                listView.setOnScrollListener(mOnBaseScrollListener);
            } else {
                listView.setOnScrollListener(null);
            }
        }
    }

    /**
     * Sets the listener that will be called when the {@link ListView} is scrolled.
     *
     * @param listener
     *            The listener that will be called.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isHandled = false;
        // Touches pass straight through unless drag is on and a layer exists.
        if (!mIsDraggable || mLayerViewList.isEmpty()) {
            return super.dispatchTouchEvent(ev);
        }

        // Masking removes the pointer index, so secondary pointer events match no case. Only the
        // first pointer is tracked.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                mDownY = (int)ev.getY();
                mLastY = mDownY;
            }
            break;

        case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = -1;
                mDownY = -1;
                mLastY = -1;
            }
            break;

        case MotionEvent.ACTION_UP: {
                mActivePointerId = -1;
                mDownY = -1;
                mLastY = -1;
            }

            break;

        case MotionEvent.ACTION_MOVE: {
                // diff is measured from the previous move, while the slop test uses total travel
                // from the down point. Example: slop 8, down at 100, moves to 105 then 110. The
                // first move is under the slop, but the second (total 10) drags by 5.
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                int curY = (int)ev.getY(pointerIndex);
                int diff = curY - mLastY;
                mLastY = curY;
                if (mTouchSlop <= Math.abs(mLastY - mDownY)) {
                    // A zero step has no direction, so no layer moves.
                    if (diff == 0) {
                        break;
                    }

                    int movedBottomMargin = 0;
                    boolean isDirectionDown = diff > 0;
                    boolean isDirectionUp = diff < 0;
                    boolean offsetViewsAboveFirstVisibleItem= false;
                    int oldTopMargin, newTopMargin, oldBottomMargin, newBottomMargin;
                    int len = getChildCount();
                    int[] topMarginArray = new int[len];
                    // Children are walked from last to first, so topMarginArray[i + 1] already
                    // holds the next child's new top. A skipped layer keeps its current top.
                    for (int i = len - 1; i >= 0; --i) {
                        View child = getChildAt(i);

                        // direct child 는 무시
                        if (child == mDirectChildView) {
                            topMarginArray[i] = 0; // topMargin 강제 설정
                            continue;
                        }

                        // Every layer must carry an Integer tag under this key. A missing tag
                        // fails on unboxing.
                        int childHeight = child.getHeight();
                        // layer view 에 tag 로 저장된 값
                        int childTag = (Integer)child.getTag(R.id.menulayout_item_height);
                        topMarginArray[i] = ((MarginLayoutParams)child.getLayoutParams()).topMargin;
                        // Moving down is ignored once the rect is fully open: top 0 and bottom
                        // equal to the tag.
                        if (isDirectionDown && mContentRect.top == 0 &&
                                mContentRect.bottom == childTag) {
                            continue;
                        }
                        // Moving up is ignored once the rect is fully closed: bottom 0 and top at
                        // minus the height.
                        if (isDirectionUp && mContentRect.bottom == 0 &&
                                mContentRect.top == -(childHeight)) {
                            continue;
                        }

                        OnLayerEvent layerEvent = mLayerEventMap.get(child);
                        if (layerEvent == null) {
                            continue;
                        }
                        if (isDirectionDown && !layerEvent.isPerformDownDirection(child, mIsPerformDown)) {
                            continue;
                        }
                        if (isDirectionUp && !layerEvent.isPerformUpDirection(child, mIsPerformUp)) {
                            continue;
                        }

                        MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                        oldTopMargin = lp.topMargin;
                        // This is the layer's bottom edge within this layout.
                        oldBottomMargin = lp.topMargin + childHeight;

                        // The last child moves by diff. Any other layer sits directly above the
                        // next child, because -diff and +diff cancel. Example: next top 50, height
                        // 30, gives top 20. If the next top was 0, the result is -30.
                        newTopMargin = ((i == len - 1) ? oldTopMargin : topMarginArray[i + 1] - diff - childHeight) + diff;
                        newBottomMargin = oldBottomMargin + diff;

                        // move the layer
                        if (isDirectionDown) {
                            int maxHeight = layerEvent.getHeight(child, childHeight, childTag);
                            // The bottom is clamped to the callback's maximum. Example: height
                            // 120, max 100 and a bottom that would reach 110 gives top -20.
                            lp.topMargin = newBottomMargin >= maxHeight ? maxHeight - childHeight : newTopMargin;
                        } else {
                            // Once the bottom would reach 0 or less, the layer parks fully above,
                            // at minus its height.
                            lp.topMargin = newBottomMargin <= 0 ? -(childHeight) : newTopMargin;
                        }

                        // remember the bottom of the first layer that moved
                        if (!offsetViewsAboveFirstVisibleItem) {
                            // Only the first layer whose top actually changed sets
                            // movedBottomMargin, to its new bottom edge.
                            int newMargin = oldTopMargin == lp.topMargin ? 0 : 1;
                            movedBottomMargin = newMargin == 1 ? lp.topMargin + childHeight : movedBottomMargin;
                            offsetViewsAboveFirstVisibleItem = newMargin == 1 ? true : offsetViewsAboveFirstVisibleItem;
                        }

                        child.setLayoutParams(lp);
                        // Later (lower-index) children and setContentRect read this value.
                        topMarginArray[i] = lp.topMargin;
                    }

                    // direct child 의 topMargin change
                    if (offsetViewsAboveFirstVisibleItem) {
                        setContentRect(mContentRect, topMarginArray, movedBottomMargin);

                        MarginLayoutParams lp = (MarginLayoutParams)mDirectChildView.getLayoutParams();
                        lp.topMargin = mChildTopMargin + movedBottomMargin;
                        mDirectChildView.setLayoutParams(lp);
                        // A handled move is not dispatched to children. DOWN, UP, CANCEL and
                        // unhandled moves always are.
                        isHandled = true;
                    }
                }
            }
            break;
        }

        return isHandled || super.dispatchTouchEvent(ev);
    }

    /**
     * contentRect 를 layer 들의 가장 작은 topMargin 과 주어진 bottomMargin 으로 설정한다.
     *
     * @param rect 참조할 {@linkplain Rect} contentRect
     * @param topMarginArray calculate source
     * @param bottomMargin calculate source
     * */
    private static void setContentRect(Rect rect, int[] topMarginArray, int bottomMargin) {
        // Top becomes the smallest top margin, never above 0; left and right are 0. Example: tops
        // {0, -40, -10} give top -40.
        if (rect == null || topMarginArray == null) {
            return;
        }
        int topValue = 0;
        int length = topMarginArray.length;
        for (int i = 0; i < length; ++i) {
            topValue = topValue > topMarginArray[i] ? topMarginArray[i] : topValue;
        }
        rect.setEmpty(); // Emptied --> left(0), top(0), right(0), bottom(0)
        rect.set(0, topValue, 0, bottomMargin);
    }

}
