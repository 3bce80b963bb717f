/*
 * Reads screen metrics for the app context from ApplicationKeeper or for a given context. Status
 * bar height comes from the platform dimension, current width and height from DisplayMetrics, and
 * display size from WindowManager with an API-level branch. density and densityDpi are loaded
 * lazily into static caches on first use, with 0 meaning not yet loaded, and are kept from then
 * on. The isDensity* checks compare the cached dpi with the DisplayMetrics constants.
 */
package com.linecorp.lineec.android.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.linecorp.lineec.android.ApplicationKeeper;

public class DisplayUtils {
	/**
	 * 0 marks the cache as not loaded; a real density is positive, so it is read only once.
	 */
	private static float cachedDensity = 0f;
	private static int cachedDensityDpi = 0;


    /**
     * Get current status bar size for current mobile.
     * Status bar size is changed in according to mobile.
     * @return status bar size
     */
    public static int getStatusbarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is not found, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Width and height are read fresh from DisplayMetrics on each call, unlike the cached density
     * values.
     */
    public static int getCurrentWidth() {
    	return ApplicationKeeper.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getCurrentHeight() {
    	return ApplicationKeeper.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
    	if(0f == cachedDensity) {
	    	cachedDensity = ApplicationKeeper.getApplication().getResources().getDisplayMetrics().density;
    	}
    	return cachedDensity;
    }

    private static void loadDensityDpi() {
	    DisplayMetrics metrics = ApplicationKeeper.getApplication().getResources().getDisplayMetrics();
	    cachedDensityDpi = metrics.densityDpi;    	
    }

    public static int getDensityDpi() {
    	if(cachedDensityDpi == 0) {
    		loadDensityDpi();
	    }
    	return cachedDensityDpi;
    }

    /**
     * Each check loads the dpi on first use and then compares it exactly, so a dpi between the
     * buckets, such as 400, matches none of the equality checks.
     */
    public static boolean isDensityLow() {
    	if(cachedDensityDpi == 0) loadDensityDpi();
    	return cachedDensityDpi == DisplayMetrics.DENSITY_LOW;
    }
    
    public static boolean isDensityMedium() {
    	if(cachedDensityDpi == 0) loadDensityDpi();
    	return cachedDensityDpi == DisplayMetrics.DENSITY_MEDIUM;
    }
    
    public static boolean isDensityTV() {
    	if(cachedDensityDpi == 0) loadDensityDpi();
    	return cachedDensityDpi == DisplayMetrics.DENSITY_TV;
    }

	public static boolean isDensityHigh() {
		if (cachedDensityDpi == 0) loadDensityDpi();
		return cachedDensityDpi == DisplayMetrics.DENSITY_HIGH;
	}

	public static boolean isDensityXHigh() {
		if (cachedDensityDpi == 0) loadDensityDpi();
		return cachedDensityDpi == DisplayMetrics.DENSITY_XHIGH;
	}

    public static boolean isDensityXXHigh(){
    	if (cachedDensityDpi == 0) loadDensityDpi();
    	return cachedDensityDpi == DisplayMetrics.DENSITY_XXHIGH;
    }

    /**
     * The or-higher variants use >=, so for example 640 is XXHigh-or-higher as well as XXXHigh.
     */
    public static boolean isDensityXXHighOrHigher(){
    	if (cachedDensityDpi == 0) loadDensityDpi();
        return cachedDensityDpi >= DisplayMetrics.DENSITY_XXHIGH;
    }

    public static boolean isDensityXXXHigh(){
        if (cachedDensityDpi == 0) loadDensityDpi();
        return cachedDensityDpi == DisplayMetrics.DENSITY_XXXHIGH;
    }

    public static boolean isDensityXXXHighOrHigher() {
        if (cachedDensityDpi == 0) loadDensityDpi();
        return cachedDensityDpi >= DisplayMetrics.DENSITY_XXXHIGH;
    }
    
	public static int getDisplayWidth(){
		return getDisplayWidth(ApplicationKeeper.getApplication());
	}
    @SuppressLint("NewApi")
	public static int getDisplayWidth(Context context) {
        Point point = new Point();
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize exists from API 13; older releases fall back to the deprecated getWidth
        // and getHeight.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
            wm.getDefaultDisplay().getSize(point);
            width=point.x;
        }else{
            width=wm.getDefaultDisplay().getWidth();
        }
        return width;
    }
	
	@SuppressLint("NewApi")
	public static int getDisplayHeight(Context context){
		Point point = new Point();
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int height;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
            wm.getDefaultDisplay().getSize(point);
            height=point.y;
        }else{
            height=wm.getDefaultDisplay().getHeight();
        }
        return height;
	}
}
