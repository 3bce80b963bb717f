/*
 * Crops the highlighted area of the activity's bitmap and, on result, delivers it in one of three
 * ways. It returns the bitmap inline in the result intent, gives up when there is no output uri,
 * or starts CropOutputSaveCommand to write it to the output uri. resultBitmap carries the bitmap
 * from the background step to onResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.gallery.android.helper.BitmapHelper;
import jp.quatenex.gallery.android.helper.HandyAsyncCommandEx;
import jp.quatenex.gallery.android.helper.HandyAsyncTaskEx;
import jp.quatenex.line.android.common.lib.util.Logger;

/**
 *
 * 크롭 이미지 저장 커맨드.
 *
 */
public final class CropSaveCommand implements HandyAsyncCommandEx{
	Bitmap resultBitmap;

	final CropImageActivity activity;

	public CropSaveCommand(final CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean executeExceptionSafely() throws Exception {
		final Rect r = activity.imageView.getHighlightView().getCropRect();
		// When scale is set, the configured output size is used; otherwise the crop rectangle's
		// own size is kept.
		final int width = activity.scale ? activity.outputWidth : r.width();
		final int height = activity.scale ? activity.outputHeight : r.height();
		
		resultBitmap = activity.cropHelper.getBaseCropBitmap(activity.bitmap, r, width, height);

		// A null crop is treated as running out of memory. The toast is shown and touch is
		// unblocked, and false is returned to onResult.
		if (resultBitmap == null) {
			Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
			activity.setTouchBlocked(false);

			return false;

		} else {
			final Bitmap resultImage = activity.getResultImage(resultBitmap, width, height);

			// 결과 이미지가 새로 만들어진 경우 이전 비트맵을 해제한다.
			if (resultBitmap != resultImage) {
				if (!resultBitmap.isRecycled()) {
					resultBitmap.recycle();
				}

				resultBitmap = resultImage;
			}
		}

		return true;
	}

	@Override
	public final void onResult(final boolean isSucceeded, final Exception e) {
		// On failure the dialog is dismissed, and control then falls through to the availability
		// check below, which returns when the bitmap cannot be used.
		if (!isSucceeded) {
			activity.dismissSpinningDialog();
		}
		
		if (!activity.cropHelper.checkAvailabeBitmap(resultBitmap)) {
			activity.dismissSpinningDialog();
			Toast.makeText(activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();
			activity.setTouchBlocked(false);

			return;
		}
		
		final CropImageActivity activity = this.activity;
		final Bitmap bitmap = this.resultBitmap;
		final Uri uri = this.activity.outputUri;
		final boolean returnEnabled = this.activity.decoEnabled;
		
		Bundle extra = activity.getIntent().getExtras();
		// A caller that passed a "data" parcelable or the "return-data" flag receives the bitmap
		// in the result extras under "data", with the action "inline-data", and no file is
		// written.
		if (extra != null && (extra.getParcelable("data") != null || extra.getBoolean("return-data"))){
			activity.dismissSpinningDialog();

			Bundle newExtras = new Bundle();
			newExtras.putParcelable("data", bitmap);
			activity.setResult(Activity.RESULT_OK, new Intent().setAction("inline-data").putExtras(newExtras));
			activity.finish();
		} else if ((uri == null)) {
			activity.dismissSpinningDialog();

			Logger.e("saveOutput:not defined image url");
			Toast.makeText(activity, R.string.exception_temporal_toast, Toast.LENGTH_SHORT).show();
			BitmapHelper.releaseBitmapSafely(bitmap);

			activity.finish();
		} else {
			// The save command takes over the bitmap and releases it after writing; decoEnabled is
			// passed as its return flag.
			new HandyAsyncTaskEx(new CropOutputSaveCommand(activity, uri, bitmap, returnEnabled)).execute();
		}
	}
}
