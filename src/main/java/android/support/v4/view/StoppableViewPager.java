package android.support.v4.view;

import android.content.Context;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe stops while the current page (IFragmentSwipable of the hosting
 * IFragmentSwipableContainer) says it can't be left that way, so a zoomed photo scrolls first.
 */
public class StoppableViewPager extends ViewPager {
    private float downX;

    public StoppableViewPager(Context context) {
        super(context);
    }

    public StoppableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !canSwipe(ev.getX() - downX)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range while a pinch ends
            return false;
        }
    }

    /** dx > 0: the finger moves right, towards the page on the left. */
    private boolean canSwipe(float dx) {
        if (!(getContext() instanceof IFragmentSwipableContainer)) {
            return true;
        }
        IFragmentSwipable page = ((IFragmentSwipableContainer) getContext()).getCurrentFragment();
        if (page == null || dx == 0) {
            return true;
        }
        return dx > 0 ? page.canSwipeLeft() : page.canSwipeRight();
    }
}
