/*
 * Callback that receives a download-related exception.
 */
package jp.quatenex.gallery.android.image;

public interface OnDownloadExceptionListener {
    void onException(Exception e);
}
