/*
 * Loads the image at uri as a bitmap for cropping, on the command's background step, and hands it
 * to the load listener. The first decode reads only the bounds, and they are stored in the helper
 * as the original size. The stream is then reopened and decoded with a power-of-two sample size,
 * and the bitmap is rotated by the image's orientation. The result travels from
 * executeExceptionSafely to onSucceeded through resultBitmap. Failures are routed to onException
 * by the kind of error.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.crop.Util;
import jp.quatenex.gallery.android.crop.exception.OutOfMemoryException;
import jp.quatenex.gallery.android.crop.helper.CropHelper;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;

public final class BitmapLoadCommand extends DefaultExtAsyncCommand {
	final CropHelper helper;
	final ContentResolver resolver;
	final Uri uri;
	final Uri outputUri;
	final CropHelper.OnBitmapLoadListener listener;
	Bitmap resultBitmap = null;

	public BitmapLoadCommand(final CropHelper helper, final ContentResolver resolver, final Uri uri, final Uri outputUri,
			final CropHelper.OnBitmapLoadListener listener) {
		this.helper = helper;
		this.resolver = resolver;
		this.uri = uri;
		this.outputUri = outputUri;
		this.listener = listener;
	}

	@Override
	public final boolean executeExceptionSafely() {
		Bitmap bitmap = null;

		try {
			// 원본 이미지 사이즈 가져옴
			InputStream imgStream = CropHelper.openImageStream(resolver, uri);

			// A null stream skips decoding, so resultBitmap stays null and the listener later
			// receives null.
			if (imgStream != null) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
				// allocates no pixels. It still consumes the stream, which is why the stream is
				// closed here and opened again for the real decode.
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(imgStream, null, option);
				imgStream.close();

				// These keep the full-resolution size, which the sampled bitmap no longer shows.
				helper.originalImgWidth = option.outWidth;
				helper.originalImgHeight = option.outHeight;

				final BitmapFactory.Options decodeOption = new BitmapFactory.Options();

				// 긴 변이 1280을 넘으면 2의 거듭제곱 단위로 축소해서 읽는다.
				int sampleSize = 1;

				if (option.outHeight > 1280 || option.outWidth > 1280) {
					sampleSize = Math.max(option.outHeight, option.outWidth);
					// The exponent is log base 0.5 of 1280/longest side, rounded to the nearest
					// integer. For 4000: 0.32 gives 1.64, which rounds to 2, so the sample size is
					// 4 (about 1000 px). For 2000: 0.64 gives 0.64, which rounds to 1, so the size
					// is 2. For 1500: 0.853 gives 0.23, which rounds to 0, so the size is 1.
					sampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(1280 / (double) sampleSize) / Math.log(0.5d)));
				}

				decodeOption.inSampleSize = sampleSize;

				imgStream = CropHelper.openImageStream(resolver, uri);
				bitmap = BitmapFactory.decodeStream(imgStream, null, decodeOption);
				imgStream.close();
				
				final float rotation = helper.getImageOrientation(uri);
				if (rotation != 0) {
					final Bitmap rotateBitmap = Util.rotateImage(bitmap, rotation);
					// The source is recycled only when rotateImage returned a different bitmap, so
					// a bitmap that is still in use is not freed.
					if (bitmap != rotateBitmap && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					bitmap = rotateBitmap;
				}
			}

			resultBitmap = bitmap; 

		} catch (IOException e) {
			// A file that cannot be opened or read goes to onException, wrapped as the command
			// may throw no checked exception; the result stays unset.
			throw new RuntimeException(e);
		}

		return true;
	}

	@Override
	public final void onSucceeded() {
		// The listener gets resultBitmap even when it is null; CropBitmapLoadListener treats null
		// or zero-size as a load failure.
		this.listener.onLoadCompleted(resultBitmap);
		
		if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
			// The dismiss is wrapped because dismissing a dialog whose window is already detached
			// throws IllegalArgumentException.
			try {
				helper.progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onException(final Exception e, final String msg) {
		// The cause is checked because executeExceptionSafely wraps IOExceptions in a
		// RuntimeException. A missing file is only logged, while an OutOfMemoryException shows a
		// toast, frees any result and closes the activity.
		if (e.getCause() instanceof FileNotFoundException) {
			CropHelper.log.error("File " + uri + " not found", e);
		} else if (e instanceof OutOfMemoryException) {
			Toast.makeText(helper.activity, R.string.exception_out_of_memory, Toast.LENGTH_SHORT).show();

			if (resultBitmap != null) {
				resultBitmap.recycle();
			}

			helper.activity.finish();
		} else if (e instanceof Exception) {
			CropHelper.log.error("error while geting bitmap from " + uri, e);
		}
	}
}
