/*
 * Maps a shop grade string to FIRST, SECOND or THIRD, with UNKNOWN as the fallback.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.text.TextUtils;
import android.util.SparseArray;

public enum ShopGradeType {
	UNKNOWN(""),
	FIRST("FIRST"),
	SECOND("SECOND"),
	THIRD("THIRD");
	
	private static final SparseArray<ShopGradeType> typeByNameHash = new SparseArray<ShopGradeType>();

	static {
		for (ShopGradeType type : ShopGradeType.values()) {
			typeByNameHash.append(type.name().hashCode(), type);
		}
	}

	/**
	 * The lookup keys on constant names, not codes. UNKNOWN's code is empty, and empty or null
	 * input returns UNKNOWN, so typeOf(getCode()) gives back the same constant for each of the
	 * four.
	 */
	public static ShopGradeType typeOf(String name) {
		ShopGradeType foundType;
		
		if (TextUtils.isEmpty(name)) {
			foundType = UNKNOWN;
		}
		else {
			foundType = typeByNameHash.get(name.hashCode());
			if (foundType == null) {
				foundType = UNKNOWN;
			}
		}
		
		return foundType;
	}
	
	public String code;
	
	private ShopGradeType(String code) {
		this.code = code;
	}
	
	public final String getCode() {
		return this.code;
	}
}
