package jp.quatenex.toybox.drawablefactory;

import android.content.Context;

import jp.quatenex.toybox.drawablefactory.util.Size;

/**
 * Makes the {@link BitmapWrapper} for a key on a worker thread of {@link DrawableFactory}.
 */
public interface RequestBitmapWrapperWorker {

    /**
     * Returns the size the bitmap will have, or null when unknown. opts may be updated (e.g.
     * inSampleSize) for the following {@link #getBitmap} call.
     */
    Size getBitmapSize(Context context, String key, Object extra, BitmapOptions opts) throws Exception;

    BitmapWrapper getBitmap(Context context, String key, Object extra, BitmapOptions opts) throws Exception;

    /**
     * Called from another thread to stop the work for key.
     */
    void cancel(Context context, String key, Object extra);
}
