/*
 * Contract for running a numbered filter from an input pixel buffer into an output buffer,
 * reporting failure through a status code.
 */
package com.nhn.android.common.image.filter;

public interface SafeFilterRunnable {

	public static final int FILTER_LOADING_FAILED = -1;
	public static final int FILTER_ERR_OK = 0;

	int filterSafely(int filterNo, int[] inputIntBuffer, int[] outputIntBuffer,
			int width, int height, int x, int y, int options, int background,
			int opacity);

}
