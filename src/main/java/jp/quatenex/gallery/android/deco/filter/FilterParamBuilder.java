/*
 * Builds the three-int parameter array for a filter mode: slot 0 holds the given random param and
 * the rest are 0. Mode 31 overwrites all three with 1, 5, 1. build returns the same internal array
 * each time.
 */
package jp.quatenex.gallery.android.deco.filter;

public class FilterParamBuilder {
	int[] values = new int[3];
	private int mode;

	FilterParamBuilder(int mode, int pickRandomParam) {
		this.mode = mode;
		values[0] = pickRandomParam;
		values[2] = 0;
		values[1] = 0;
	}
	
	FilterParamBuilder(int mode) {
		this(mode, 0);
	}

	public int[] build() {
		switch (mode) {
		case 31:
			values[0] = 1;
			values[1] = 5;
			values[2] = 1;
			break;
		default:
		}

		return values;
	}
}
