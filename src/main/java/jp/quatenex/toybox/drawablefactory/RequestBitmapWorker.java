package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.quatenex.toybox.drawablefactory.util.Size;

/**
 * Makes the Android Bitmap for a key on a worker thread of {@link DrawableFactory}.
 */
public interface RequestBitmapWorker {

    /**
     * Returns the size the bitmap will have, or null when unknown. opts may be updated (e.g.
     * inSampleSize) for the following {@link #getBitmap} call.
     */
    Size getBitmapSize(Context context, String key, Object extra, BitmapFactory.Options opts) throws Exception;

    Bitmap getBitmap(Context context, String key, Object extra, BitmapFactory.Options opts, Bitmap reusable) throws Exception;

    /**
     * Called from another thread to stop the work for key.
     */
    void cancel(Context context, String key, Object extra);
}
