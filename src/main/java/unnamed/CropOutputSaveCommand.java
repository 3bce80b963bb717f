/*
 * Writes the cropped bitmap to the output uri as JPEG on the background step. Then, on result, it
 * either reports the failure or opens the photo detail screen for the written file.
 * CropSaveCommand creates it with the bitmap it produced, and this command then owns that bitmap.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.gallery.android.crop.Util;
import jp.quatenex.gallery.android.helper.BitmapHelper;
import jp.quatenex.gallery.android.helper.HandyAsyncCommandEx;
import jp.quatenex.line.android.common.lib.util.Logger;

/**
 * 크롭 후 이미지를 저장하는 커맨드.
 *
 */
public final class CropOutputSaveCommand implements HandyAsyncCommandEx {

	final CropImageActivity activity;
	final Uri uri;
	final Bitmap bitmap;
	final boolean returnFlag;

	CropOutputSaveCommand(final CropImageActivity activity, final Uri uri, final Bitmap bitmap, final boolean returnFlag) {
		this.activity = activity;
		this.uri = uri;
		this.bitmap = bitmap;
		this.returnFlag = returnFlag;
	}

	@Override
	public final boolean executeExceptionSafely() {

		OutputStream outputStream = null;
		try {
			// The stream comes from the content resolver, so the uri may be a file or a content
			// uri.
			outputStream = activity.getContentResolver().openOutputStream(uri);
			if (outputStream != null) {
				// The quality comes from the activity's imageQuality, on Bitmap.compress's 0 to
				// 100 scale.
				bitmap.compress(Bitmap.CompressFormat.JPEG, activity.imageQuality, outputStream);
			}
		} catch (IOException ex) {
			Logger.e("saveOutput:Can not open file: " + uri, ex);
			return false;
		} finally {
			// This runs after success and after failure, so the bitmap is released and must not be
			// used once this method returns.
			BitmapHelper.releaseBitmapSafely(bitmap);
			Util.closeSilently(outputStream);
		}

		return true;
	}

	@Override
	public final void onResult(final boolean result, final Exception e) {

		activity.dismissSpinningDialog();

		// Nothing was written: the user is told and can tap again.
		if (!result) {
			Toast.makeText(activity, R.string.exception_temporal_toast, Toast.LENGTH_SHORT).show();
			activity.setTouchBlocked(false);
			return;
		}

		// When showDetail is set, CropBitmapLoadListener does not show its load-error toast when
		// it finishes the activity.
		activity.showDetail = true;

		// 디테일 액티비티로 넘김
		final File file = new File(uri.getPath());
		final String filePath = file.getAbsolutePath();
		// The text up to the last separator is the parent folder: "/sdcard/Pictures/a.jpg" gives
		// "/sdcard/Pictures". A path that contains no separator makes lastIndexOf return -1, and
		// substring then throws.
		final String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));

		final Intent intent = PhotoDetailActivity.createIntentForCrop(activity, uri.toString(), dirPath, returnFlag, activity.filterEnabled);
		// The request code 1001 is also used by FolderItemClickListener when it opens the detail
		// screen.
		activity.startActivityForResult(intent, 1001);
	}
}
