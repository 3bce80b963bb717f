package jp.quatenex.gallery.android.activity;

/**
 * onCreate sets NONE. CANCELLED makes onResume restart the photo load.
 */
public enum LineGalleryActivity$AsyncTaskState {
    NONE, SUCCEEDED, CANCELLED
}
