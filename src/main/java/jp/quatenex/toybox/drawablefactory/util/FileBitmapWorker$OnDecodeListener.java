package jp.quatenex.toybox.drawablefactory.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the downloaded file in place of the downloader's own decoder (see
 * {@link FileBitmapWorker#setOnDecodeListener}).
 */
public interface FileBitmapWorker$OnDecodeListener {

    /**
     * @param key the requested key (URL)
     * @param path the cache file that holds the downloaded image
     * @return the bitmap, or null when it cannot be decoded
     */
    Bitmap onDecode(String key, String path, BitmapFactory.Options options);
}
