/*
 * Extends DirectDownloadSupportFileCacher with a SafeBitmap lookup by file path and task.
 */
package jp.quatenex.gallery.android.image;

public
interface ImageFileCacher extends DirectDownloadSupportFileCacher {

	public abstract SafeBitmap getNotNullSafeBitmapFromCache(String filePath,
			CancelableTask parentTask);

}
