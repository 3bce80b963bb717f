/*
 * Java front end to a native image-filter library that is loaded lazily the first time a filter
 * runs. setContext must be called first, on a thread with a Looper. It stores the context used to
 * find the app's install path and creates the Handler that posts the failure toast. filterSafely
 * loads the library if needed, hands the path to the native side through setAppName, then runs
 * filter32. A load failure or an unbound native method returns FILTER_LOADING_FAILED instead of
 * throwing, and leaves the library marked unloaded so the next call retries. The constants are
 * filter numbers and native result codes.
 */
package com.nhn.android.common.image.filter;

import android.content.Context;
import android.os.Handler;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.image.HandyProfiler;
import jp.quatenex.gallery.android.image.ImageLogger;

import unnamed.FilterLoadFailedToastRunnable;

public class ImageFilter implements SafeFilterRunnable {

	public static final int FILTER_SIPZASU = 0;
	public static final int FILTER_LOMO = 1;
	public static final int FILTER_BBOSHASI = 2;
	public static final int FILTER_INKWELL = 3;
	public static final int FILTER_VIVID = 4;
	public static final int FILTER_VINTAGE = 5;
	public static final int FILTER_PENCIL = 6;
	public static final int FILTER_PAINT = 7;
	public static final int FILTER_CARTOON = 8;
	public static final int FILTER_NASHVILLE = 9;
	public static final int FILTER_SKETCH = 10;
	public static final int FILTER_PENCIL2 = 11;
	public static final int FILTER_CLEAR = 12;
	public static final int FILTER_PHOTOGENIC = 13;
	public static final int FILTER_CALM = 14;
	public static final int FILTER_BLUE_VINTAGE = 15;
	public static final int FILTER_BRANNAN = 16;
	public static final int FILTER_WARM = 17;
	public static final int FILTER_BLACKANDWHITE = 18;
	public static final int FILTER_TOY = 19;
	public static final int FILTER_TENDER = 20;
	public static final int FILTER_NERVOUS = 21;
	public static final int FILTER_TONEDOWN = 22;
	public static final int FILTER_GRUNGE = 23;
	public static final int FILTER_SPLASH = 24;
    public static final int FILTER_BOKEH1 = 25;
    public static final int FILTER_BOKEH2 = 26;
    public static final int FILTER_BRICONSAT = 27;
    public static final int FILTER_AUTOLEVEL = 28;
    public static final int FILTER_WHITEBALANCE = 29;
    public static final int FILTER_FISHEYE1 = 30;
    public static final int FILTER_SKETCH2 = 31;
    public static final int FILTER_ENGRAVING = 32;
    public static final int FILTER_SOLE = 33;
    public static final int FILTER_SIESTA = 34;
    public static final int FILTER_CANDY = 35;
    public static final int FILTER_ZEN = 36;
    public static final int FILTER_CHIC = 37;
    /**
     * The numbers are passed straight to filter32, so they must match the native side; some values
     * are skipped and 58–59 are declared after 60–61.
     */
    public static final int FILTER_NEGATIVE = 40;
    public static final int FILTER_TILT_SHIFT = 41;
    public static final int FILTER_PAPER = 42;
    public static final int FILTER_FISHEYE2 = 43;
    public static final int FILTER_COOL = 44;
    public static final int FILTER_SEPIA = 45;
    public static final int FILTER_BRIHUESAT = 46;
    public static final int FILTER_FLOWER = 47;
    public static final int FILTER_AUTOENHANCE = 48;
    public static final int FILTER_LINEBOKEH = 49;

	public static final int FILTER_AMARO = 60;
	public static final int FILTER_RISE = 61;

	public static final int FILTER_SNOW = 58;
	public static final int FILTER_MAGICSKIN = 59;



	/**
	 * Result codes from filter32; the -1 for a failed load comes from SafeFilterRunnable and is
	 * produced only on the Java side.
	 */
	public static final int FILTER_ERR_OK = 0;
	public static final int FILTER_ERR_INVALID_PARAM = 1;
	public static final int FILTER_ERR_NOT_SUPPORT = 2;

	/**
	 * volatile lets the unsynchronized check in filterSafely see a load finished on another
	 * thread.
	 */
	private static volatile boolean loaded = false;
	private static Context context;
	private static Handler handler;

	native int filter32(int filterNo, int[] inputIntBuffer,
			int[] outputIntBuffer, int width, int height, int x, int y,
			int options, int background, int opacity);

	public static void setContext(Context context) {
		ImageFilter.context = context;
		handler = new Handler();
	}

	/**
	 * synchronized keeps concurrent first calls from loading twice; the re-check of loaded makes
	 * later waiters return at once.
	 */
	private static synchronized void loadFilterLibrary() {
		if (loaded) {
			return;
		}

		HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
		try {
			System.loadLibrary("ImageFilter");
			byte[] sourceDirPath = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir
					.getBytes();
			// loaded becomes true only if both the library load and this check finish without
			// throwing; anything thrown goes to onLoadFailed.
			AssertException.assertTrue(setAppName(sourceDirPath));
			loaded = true;

		} catch (Throwable e) {
			onLoadFailed(e);
		} finally {
			// Logs the load time whether loading succeeded or failed.
			profiler.tockWithInfo("load libImageFilter.so");
		}

	}

	static native boolean setAppName(byte[] path);

	private static void onLoadFailed(Throwable tr) {
		ImageLogger.error("filter loading failed", tr);
		// The toast is posted to the Handler created in setContext, so it is shown on that thread
		// rather than on the filtering thread.
		handler.post(new FilterLoadFailedToastRunnable());
		// Resetting the flag also covers a filter32 link failure after a successful load, so the
		// next filterSafely call tries loading again.
		loaded = false;
	}

	@Override
	public int filterSafely(int filterNo, int[] inputIntBuffer,
			int[] outputIntBuffer, int width, int height, int x, int y,
			int options, int background, int opacity) {
		// Stays -1 unless filter32 returns normally.
		int status = FILTER_LOADING_FAILED;

		if (loaded == false) {
			loadFilterLibrary();
			if (loaded == false) {
				return status;
			}
		}

		try {
			status = filter32(filterNo, inputIntBuffer, outputIntBuffer, width,
					height, x, y, options, background, opacity);
		} catch (UnsatisfiedLinkError e) {
			onLoadFailed(e);
		}

		return status;
	}
}
