/*
 * Names the modes of a detail screen, each paired with a short string code, and parses a code back
 * into its mode.
 */
package jp.quatenex.gallery.android.enums;

public enum DetailViewMode {
	/** 일반 */
	DETAIL("D"),
	/** 선택 */
	SELECTED("S"),
	/** 외부 갤러리  */
	EXTERNAL_GALLERY("E"),
	/** Crop 후 */
	CROP("C"),
	/** Write Post */
	WRITE_POST("W"),
	/** Album End */
	ALBUM_END("A"),
    /** Album Camera End */
    ALBUM_CAMERA_END("AC")
    ;

	private final String value;

	private DetailViewMode(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	/**
	 * The match is exact, so "A" gives ALBUM_END and never ALBUM_CAMERA_END, whose code is "AC". A
	 * null or unknown code skips the loop and yields DETAIL.
	 */
	public static DetailViewMode fromValue(String aValue) {
		if (aValue != null) {
			for (DetailViewMode detailViewMode : values()) {
				if (detailViewMode.getValue().equals(aValue)) {
				    return detailViewMode;
				}
			}
		}
		return DetailViewMode.DETAIL;
	}
}
