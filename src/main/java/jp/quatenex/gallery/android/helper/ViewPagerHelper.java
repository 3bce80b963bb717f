/*
 * On a touch down or move, asks each ancestor from the view's parent up to the nearest ViewPager
 * to stop intercepting touch events, so the view keeps the gesture.
 */
package jp.quatenex.gallery.android.helper;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class ViewPagerHelper {
	public static void disableViewPager(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) { 
			disallowInterceptAncestors(view.getParent());
		}
	}
	
	/**
	 * Recurses first, so requests run from the ViewPager downward; ancestors above the ViewPager
	 * are not asked.
	 */
	private static void disallowInterceptAncestors(ViewParent parent) {
		if (parent != null) {
			if (!(parent instanceof ViewPager)) {
				disallowInterceptAncestors(parent.getParent());
			}
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}
}
