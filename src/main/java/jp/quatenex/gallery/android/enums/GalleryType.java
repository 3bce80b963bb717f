/*
 * Pairs each gallery type with a one-letter code and parses a code back into its type.
 */
package jp.quatenex.gallery.android.enums;

public enum GalleryType {
	MESSAGE("M"),
	POST("P"),
	ALBUM("A")
	;

	private final String value;

	private GalleryType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Unknown or null codes fall back to MESSAGE.
	 */
	public static GalleryType fromValue(String aValue) {
		for (GalleryType galleryTypeEnum : values()) {
			if (galleryTypeEnum.getValue().equals(aValue)) {
			    return galleryTypeEnum;
			}
		}
		return MESSAGE;
	}
}
