/*
 * Pairs the image and video gallery modes with one-letter codes and parses them back.
 */
package jp.quatenex.gallery.android.enums;

public enum GalleryMode {
    IMAGE("I"),
    VIDEO("V")
    ;

	private final String value;

	private GalleryMode(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * Anything other than exactly "V" yields IMAGE, including null and lowercase "v".
	 */
	public static GalleryMode fromValue(String aValue) {
		for (GalleryMode mode : values()) {
			if (mode.getValue().equals(aValue)) {
			    return mode;
			}
		}
		return IMAGE;
	}
}
