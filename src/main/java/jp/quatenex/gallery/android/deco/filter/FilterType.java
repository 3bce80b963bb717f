/*
 * Lists the filters with their numeric id, display name resource, key and parameter count. Every
 * constant uses the four-argument constructor, so each gets DEFAULT_FILTER, randomized false and a
 * random limit and count of 0. fromValue maps stored ids back to constants.
 */
package jp.quatenex.gallery.android.deco.filter;

import jp.quatenex.android.common.R;

public enum FilterType {
	
	ORIGINAL(-1, R.string.gallery_filter_original, "original", 1),
	CLEAR(12, R.string.gallery_filter_clear ,"clear", 1),
	BABY(59, R.string.gallery_filter_baby, "baby", 30),
	CALM(14, R.string.gallery_filter_calm,"calm", 1),
	VINTAGE(15, R.string.gallery_filter_vintage, "vintage", 1),
	TOY(19, R.string.gallery_filter_toy,"toy", 1),
	ROMANCE(21, R.string.gallery_filter_romance,"romance", 1),
	LINECAMERA(-999, R.string.gallery_filter_original,"LineCameraIcon", 1);
	
	public final int typeId;
	public final int filterNameResId;
	final String key;
	final int paramCount;
	final FilterLibType filterLib;

	public final boolean randomized;
	final int randomLimit; 
	final int randomCount;
	
	FilterType(int typeId, int filterNameResId, String key, int paramCount) {
		this(typeId, filterNameResId, key, paramCount, FilterLibType.DEFAULT_FILTER);
	}
	
	FilterType(int typeId, int filterNameResId, String key, int paramCount, FilterLibType filterLib) {
		this(typeId, filterNameResId, key, paramCount, filterLib, false, 0, 0);
	}

	FilterType(int typeId, int filterNameResId, String key, int paramCount, FilterLibType filterLib, boolean isRandomize, int randomLimit, int randomCount) {
		this.typeId = typeId;
		this.filterNameResId = filterNameResId;
		this.key = key;
		this.paramCount = paramCount;
		this.filterLib = filterLib;
		this.randomized = isRandomize;
		this.randomLimit = randomLimit;
		this.randomCount = randomCount;
	}
	
	/**
	 * Linear scan over all constants; an unknown id such as 13 falls back to ORIGINAL.
	 */
	public static FilterType fromValue(int type) {
		for (FilterType filterType : values()) {
			if (filterType.typeId == type) {
				return filterType;
			}
		}
		return ORIGINAL;
	}

	/**
	 * Caps a drawn value at randomLimit: with a limit of 5, 7 becomes 5 and 3 stays 3.
	 */
	public final int getRandomFromGeneratedRandom(int generatedRandom) {
		return generatedRandom > randomLimit ? randomLimit : generatedRandom;
	}
}
