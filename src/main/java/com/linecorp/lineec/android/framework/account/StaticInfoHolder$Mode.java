/*
 * Enum pairing each account mode with a one-letter code, which typeOf resolves back to a mode.
 */
package com.linecorp.lineec.android.framework.account;

import android.text.TextUtils;

public enum StaticInfoHolder$Mode {
	BUYER("B"),
	SELLER("S");

	public String code;

	StaticInfoHolder$Mode(String code) {
		this.code = code;
	}

	public static StaticInfoHolder$Mode typeOf(String code) {
		if (!TextUtils.isEmpty(code)) {
			for (StaticInfoHolder$Mode mode : StaticInfoHolder$Mode.values()) {
				if (mode.code.equals(code)) {
					return mode;
				}
			}
		}

		// Null, empty or unmatched codes, such as "X", all resolve to BUYER.
		return BUYER;
	}
}
