/*
 * ViewPager whose swiping can be switched off through setPagingEnabled. Below Honeycomb, it also
 * treats a HorizontalScrollView whose content is wider than itself as scrollable, so the pager
 * leaves those horizontal drags to the child. On newer platforms the superclass check alone
 * decides.
 */
package com.linecorp.lineec.android.base.app;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ShopViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public ShopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopViewPager(Context context) {
        super(context);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            return super.canScroll(v, checkV, dx, x, y);
        } else {
            // checkV true means v itself is checked; for example, content 800 px wide inside a 480
            // px wide scroll view counts as scrollable, so the pager does not take the drag.
            return super.canScroll(v, checkV, dx, x, y) || (checkV && customCanScroll(v));
        }
    }

    protected boolean customCanScroll(View v) {
        if (v instanceof HorizontalScrollView) {
            HorizontalScrollView hscrollView = (HorizontalScrollView) v;
            return hscrollView.getChildAt(0).getWidth() > v.getWidth();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging disabled, touches are neither consumed nor intercepted, so the current page
        // cannot be swiped away.
        return pagingEnabled ? super.onTouchEvent(ev) : false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
