/*
 * Receives the loaded bitmap and stores it on the crop activity. When the bitmap is missing or
 * empty it finishes the activity; otherwise it sets up the crop view with the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.gallery.android.crop.helper.CropHelper;
import jp.quatenex.gallery.android.image.ImageUtils;
import jp.quatenex.line.android.common.lib.util.Logger;

/**
 * 비트맵 로드 리스너.
 *
 */
public final class CropBitmapLoadListener implements CropHelper.OnBitmapLoadListener {
	final CropImageActivity activity;
	
	public CropBitmapLoadListener(final CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadCompleted(final Bitmap bm) {
		activity.bitmap = bm;
		Logger.d("srcBitmap " + ImageUtils.getBitmapToString(activity.bitmap));
		
		// A null bitmap or a width or height of zero or less counts as a failed load. The toast is
		// skipped when showDetail is set, which CropOutputSaveCommand does before it opens the
		// detail screen.
		if (activity.bitmap == null || activity.bitmap.getWidth() <= 0 || activity.bitmap.getHeight() <= 0) {

			// 비트맵을 불러오지 못한 경우 종료
			if (!activity.showDetail)
				Toast.makeText(activity, R.string.photo_load_error, Toast.LENGTH_SHORT).show();
			
			activity.finish();

		} else {
			// The aspect ratio is set before the bitmap, and the default ratio is computed after
			// it. Touch handling is then enabled because the view now has an image.
			activity.imageView.setAspectRatio(activity.aspectX, activity.aspectY);
			activity.imageView.setImageBitmapResetBase(activity.bitmap, true);
			activity.imageView.computeDefaultRatio();
			activity.imageView.setIgnoreTouchStatus(false);
		}		
	}
}
