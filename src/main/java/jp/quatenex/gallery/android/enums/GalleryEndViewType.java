/*
 * Pairs each end-view type with a one-letter code and parses a code back into its type.
 */
package jp.quatenex.gallery.android.enums;

public enum GalleryEndViewType {
	FILTER_MODE("F"),
	MENU_MODE("M"),
	PHOTO_MODE("P")
	;

	private final String value;

	private GalleryEndViewType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Unknown or null codes fall back to FILTER_MODE. Null is safe here because it is only ever
	 * the argument to equals.
	 */
	public static GalleryEndViewType fromValue(String aValue) {
		for (GalleryEndViewType galleryEndViewType : values()) {
			if (galleryEndViewType.getValue().equals(aValue)) {
			    return galleryEndViewType;
			}
		}
		return FILTER_MODE;
	}
}
