package jp.quatenex.gallery.android.activity;

/**
 * loadMediaSetData always starts the photo load at FIRST.
 */
public enum LineGalleryActivity$LoadingPhase {
    NONE, FIRST, SECOND, THIRD
}
