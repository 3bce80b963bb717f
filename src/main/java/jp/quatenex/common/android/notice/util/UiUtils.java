/*
 * Converts dp to pixels, rounding to the nearest: 10 dp at density 1.5 gives 15.
 */
package jp.quatenex.common.android.notice.util;

import android.content.Context;

public final class UiUtils {

	private UiUtils() {
	}

	public static int dp2Px(Context context, double dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
	}
}
