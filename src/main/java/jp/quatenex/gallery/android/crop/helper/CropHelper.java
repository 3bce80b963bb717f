/*
 * Support for the crop screen, bound to one Activity. loadBitmap shows a cancellable spinner and
 * runs a background BitmapLoadCommand, which is given this helper, the content resolver, both URIs
 * and the listener. getImageOrientation maps a source URI to a local file, either directly or
 * through a MediaStore query, and reads its EXIF rotation. getBaseCropBitmap draws a region into a
 * new bitmap. checkBitmapSize reads originalImgWidth and originalImgHeight, so those fields must
 * be set before it is called. At their default of 0 it always shows the alert.
 */
package jp.quatenex.gallery.android.crop.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.quatenex.android.common.R;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.util.DialogUtil;
import jp.quatenex.gallery.android.util.ImageFilePathUtil;
import jp.quatenex.line.android.common.ApplicationContextKeeper;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

import unnamed.BitmapLoadCommand;
import unnamed.CropCancelListener;

public class CropHelper {
    /**
     * Public so that the cancel listener and load command, which receive this helper, can reach
     * the running task and dialog.
     */
    public ProgressAsyncTask loadTask;
    public Dialog progressDialog;
    public Activity activity;
    /**
     * Source image size. Nothing here assigns it, and checkBitmapSize compares it against
     * IMAGE_MIN_SIZE.
     */
    public int originalImgWidth = 0;
    public int originalImgHeight = 0;
    
    public int getOriginalImgWidth() {
        return originalImgWidth;
    }
    public int getOriginalImgHeight() {
        return originalImgHeight;
    }
    public static final LogObject log = new LogObject("CropHelper");
    
    public static final int IMAGE_MAX_SIZE = 1280;
    /**
     * Minimum width and height, in pixels, that checkBitmapSize accepts.
     */
    public static final int IMAGE_MIN_SIZE = 200;
    
    
    
    public CropHelper(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * A null sourceUri does nothing. Otherwise the task starts only after the dialog has been
     * shown.
     */
    public void loadBitmap(final Uri sourceUri, final Uri croppedUri, final OnBitmapLoadListener loadListener) {
        if (sourceUri != null) {
            progressDialog = new CenterLockedSpinningDialog(activity);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new CropCancelListener(this));
            
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException bte) {
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
                return;
            }
            
            final ContentResolver cr = activity.getContentResolver();
            loadTask = new ProgressAsyncTask(activity, new BitmapLoadCommand(this, cr, sourceUri, croppedUri, loadListener), true);
            loadTask.execute();
        }
    }
    
    /**
     * Resolves the URI to a file path first and then opens it as a file URI, rather than opening
     * sourceUri directly.
     */
    public static InputStream openImageStream(ContentResolver cr, Uri sourceUri) throws FileNotFoundException {
        String filePath = ImageFilePathUtil.getPath(ApplicationContextKeeper.getApplication(), sourceUri);
        File fileFromPath = new File(filePath);
        Uri fileUri = Uri.fromFile(fileFromPath);
        return cr.openInputStream(fileUri);
    }
    
    /**
     * Returns 0, 90, 180 or 270. A null scheme, a missing file, an unreadable EXIF block or any
     * other orientation value yields 0.
     */
    public final float getImageOrientation(Uri sourceUri) {
        float degrees = 0f;
        File file = null;
        
        String scheme = sourceUri.getScheme();
        if (scheme != null) {
            // The scheme is lowercased so that a file URI matches regardless of case.
            if (ContentResolver.SCHEME_FILE.equals(scheme.toLowerCase())) {
                file = new File(sourceUri.getPath());
            } else {
                file = resolveFile(sourceUri);
            }
        }
        
        if (file != null && file.exists()) {
            try {
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90 : 
                        degrees = 90f;
                        break;
                    case  ExifInterface.ORIENTATION_ROTATE_180 : 
                        degrees = 180f;
                        break;
                    case  ExifInterface.ORIENTATION_ROTATE_270 : 
                        degrees = 270f;
                        break;
                }
            } catch (Throwable th) {
                log.error("getImagOrientation", th);
            }
        }
        return degrees;
    }
    
    /**
     * Uses only the first row's DATA column. An empty result gives null, and any exception,
     * including a missing column, is logged and also gives null.
     */
    private File resolveFile(final Uri uri) {
        File file = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                 file = new File(data);
            }
        } catch (Exception e) {
            log.error("getImageOrientation", e);
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor even when the query or read throws.
                cursor.close();
            }
        }
        return file;
    }
    
    /**
     * 방향을 수정하지 않음. srcRect 영역을 widthForDetail x heightForDetail 크기로 그림
     */
    public Bitmap getBaseCropBitmap(Bitmap srcBitmap, Rect srcRect, int widthForDetail, int heightForDetail) {
        // A recycled source cannot be drawn, so null is returned before any allocation.
        if (srcBitmap.isRecycled()) {
            log.warn("getBaseCropBitmap():srcBitmap.isRecycled() == true!!");
            return null;
        }
        
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(widthForDetail, heightForDetail, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        
        Canvas canvas = new Canvas(bitmap);
        Rect dstRect = new Rect(0, 0, widthForDetail, heightForDetail);
        Paint p = new Paint();
        // Filtering smooths resampling: a 400x300 srcRect drawn into 200x150 is halved in each
        // dimension.
        p.setFilterBitmap(true);

        canvas.drawBitmap(srcBitmap, srcRect, dstRect, p);
        return bitmap;
    }
    
    /**
     * Shows the alert only when either dimension is below 200. If the size passes, nothing is
     * shown and the listener is never called.
     */
    public void checkBitmapSize(final DialogInterface.OnDismissListener listener) {
        if ( originalImgWidth < IMAGE_MIN_SIZE || originalImgHeight < IMAGE_MIN_SIZE) {
            String text = String.format(activity.getResources().getString(R.string.crop_limited_px), CropHelper.IMAGE_MIN_SIZE );
            try {
                if (activity != null) {
                    DialogUtil.createLineAlertDialog(
                            activity,
                            null,
                            text,
                            R.string.gallery_done,
                            null,
                            null,
                            null,
                            true,
                            null,
                            listener).show();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
    
    /**
     * True only for a non-null bitmap with positive width and height.
     */
    public boolean checkAvailabeBitmap(Bitmap bitmap) {
        if ( bitmap == null || bitmap.getWidth()<=0 || bitmap.getHeight()<=0) {
            return false;
        }
        return true;
    }

    /**
     * Callback that receives the bitmap produced by the background load.
     */
    public interface OnBitmapLoadListener {
        abstract void onLoadCompleted(Bitmap bitmap);
    }
}
