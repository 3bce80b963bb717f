/*
 * Decodes an image file into a thumbnail whose longer side targets 256 pixels. The file is sampled
 * down while decoding, rotated by the degrees reported for its path, and resized to the size
 * computed from the rotated dimensions. Only the final bitmap survives; any intermediate bitmap
 * that differs from it is recycled. An out-of-memory failure from the image utilities returns null
 * instead of a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.base.util.ImageUtils.ImageUtilOutOfMemoryException;
import com.linecorp.lineec.android.framework.chat.ImageProcessingFileBitmapWorker;

import java.io.File;

import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker$OnDecodeListener;

public final class ThumbnailDecodeListener implements FileBitmapWorker$OnDecodeListener {
    final ImageProcessingFileBitmapWorker worker;
    
    public ThumbnailDecodeListener(ImageProcessingFileBitmapWorker bitmapWorker) {
        super();
        this.worker = bitmapWorker;
    }
    
    public final Bitmap onDecode(String key, String path, BitmapFactory.Options options) {
        try {
            final File file = new File(path);
            // Sampling during decode keeps the first bitmap near the 256 limit before any
            // full-size pixels are held, which the recycle steps below rely on.
            final Bitmap decoded = ImageUtils.decodeFileWithSampleSize(file, ImageUtils.getSampleSizeWithMaxSize(file, 256));
            final int rotationDegrees = ImageUtils.getRotationDegrees(path);
            final Bitmap rotated;
            if(rotationDegrees == 0) {
                rotated = decoded;
            }
            else {
                rotated = ImageUtils.rotate(decoded, rotationDegrees);
            }
            final int[] suitableImageSize = ImageUtils.getSuitableImageSize(rotated.getWidth(), rotated.getHeight(), 256);
            final Bitmap resized = ImageUtil.resize(rotated, suitableImageSize[0], suitableImageSize[1]);
            // Free intermediate bitmaps that are not the returned one
            if(rotated != resized) {
                rotated.recycle();
            }
            if(decoded != rotated) {
                decoded.recycle();
            }
            return resized;
        }
        catch(ImageUtils.ImageUtilOutOfMemoryException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
