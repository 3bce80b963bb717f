/*
 * Describes shipping carriers, each with a stored key, a string resource for display and a fixed
 * index. fromKey and fromWhich resolve keys and indexes back to constants, both falling back to
 * OTHER. getTrackingType chooses between a stored key and a server-sent carrier name, and defaults
 * to THAILAND_POST when both are blank.
 */
package com.linecorp.lineec.android.data.type;

import com.linecorp.lineec.android.R;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public enum TrackingType {

	THAILAND_POST("order_post_thai_post", R.string.tracking_type_6, 0),
	KERRY_EXPRESS("order_post_kerry_express", R.string.tracking_type_4, 1),
	TNT("order_post_tnt", R.string.tracking_type_7, 2),
	CJ_KOREA_EXPRESS("order_post_cj_korea_express", R.string.tracking_type_3, 3),
	LEX("order_post_lex", R.string.tracking_type_5, 4),
	DIRECT_DEALING("order_direct_dealing", R.string.tracking_type, 5),
	OTHER("order_other_post_office", R.string.tracking_type_2, 6);

	private final String key;
	private final int stringId;
	/**
	 * Values run from 0 to 6 in declaration order; fromWhich maps them back, and an index outside
	 * that range gives OTHER.
	 */
	private final int which;

	private TrackingType(final String key, final int stringId, final int which) {
		this.key = key;
		this.stringId = stringId;
		this.which = which;
	}

	public final String getKey() {
		return key;
	}

	public final int getStringId() {
		return stringId;
	}

	public final int getWhich() {
		return which;
	}

	/**
	 * Returns true only for OTHER.
	 */
	public final boolean isWriteCompanyType() {
		return TrackingType.OTHER.equals(this);
	}

	public static TrackingType fromKey(final String key) {
		if (StringUtils.isNotBlank(key)) {
			for (final TrackingType type : values()) {
				if (type.getKey().equals(key)) {
					return type;
				}
			}
		}
		return OTHER;
	}

	public static TrackingType fromWhich(final int which) {
		for (final TrackingType type : values()) {
			if (which == type.getWhich()) {
				return type;
			}
		}
		return OTHER;
	}


	public static boolean isThailandTrackingCompany(String key) {
		// Accepts the carrier name in English or Thai, ignoring case; blank input returns false.
		return StringUtils.isNotBlank(key) && (key.equalsIgnoreCase("Thai Post") || key.equalsIgnoreCase("ไปรษณีย์ไทย"));
	}


	/**
	 * A non-blank type wins and goes through fromKey. Otherwise, a blank or Thai-post server name
	 * gives THAILAND_POST and any other name gives OTHER; for example, (null, "abc") gives OTHER.
	 */
	public static TrackingType getTrackingType(String type, String serverTypeToShow){
		final TrackingType trackingType;

		if (StringUtils.isBlank(type)) {

			if (StringUtils.isBlank(serverTypeToShow)) {
				trackingType = THAILAND_POST;
			} else if (isThailandTrackingCompany(serverTypeToShow)) {
				trackingType = THAILAND_POST;
			} else {
				trackingType = OTHER;
			}
		} else {
			trackingType = TrackingType.fromKey(type);
		}

		return trackingType;
	}
}
