package com.linecorp.lineec.android.base.view;

import com.linecorp.lineec.android.R;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * ViewPager with a default page margin whose page scrolling can be disabled.
 * </p>
 */
public class ViewPagerEx extends ViewPager {

	public ViewPagerEx(Context context) {
		super(context);
		// Default page margin comes from the view_margin_regular dimension. Callers can still
		// change it with setPageMargin.
		setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.view_margin_regular)); // set default page margin
	}

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.view_margin_regular)); // set default page margin
	}

	/*
	 * Disable pagescroll.
	 */
	public boolean mPageScrollable = true;
	public void enablePageScrollable(boolean enablePageScroll) {
		mPageScrollable = enablePageScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled, the pager neither intercepts nor consumes touches, so swipes never drag
		// pages and events go elsewhere.
		return mPageScrollable ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mPageScrollable ? super.onTouchEvent(ev) : false;
	}
	
}
