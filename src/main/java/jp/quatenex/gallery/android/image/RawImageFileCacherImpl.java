/*
 * Caches bitmaps as headerless raw ARGB_8888 pixel data, so the file holds no dimensions. Width
 * and height must be set through setSize before compress or decodeStream run, and both methods
 * trust those fields. The constructor turns cleanup off, and the load, save, eviction and clean-up
 * thread hooks inherited from ImageFileCacherImpl do nothing here.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.line.android.common.lib.util.StopWatch;

public class RawImageFileCacherImpl extends ImageFileCacherImpl {

    /**
     * Volatile so that a size set on one thread is seen by a thread that later compresses or
     * decodes.
     */
    volatile int width = 0;
    
    volatile int height = 0;
    
    public RawImageFileCacherImpl() {
        setCleanUpFlag(false);
    }
    
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    final void ensureLoaded() {
    }

    @Override
    public void load() {
    }
    
    @Override
    public final void startCleanUpThread() {
    }

    @Override
    public void save() {
    }
    
    @Override
    final void evictOldEntries() {
        
    }

    @Override
    protected void compress(Bitmap bitmap, FileOutputStream fos) throws IOException {
        AssertException.assertNotNull(bitmap);
        AssertException.assertTrue(bitmap.getWidth() == width);
        AssertException.assertTrue(bitmap.getHeight() == height);
        AssertException.assertTrue(Bitmap.Config.ARGB_8888.equals(bitmap.getConfig()));
        // Uses 4 bytes per pixel, so 100x50 needs 20000 bytes; the asserts above make the buffer
        // exactly match the bitmap.
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        bitmap.copyPixelsToBuffer(buffer);
        fos.write(buffer.array());
    }

    @Override
    protected Bitmap decodeStream(final FileInputStream fis, CancelableTask task) {
        StopWatch watch = new StopWatch();
        FileChannel channel = fis.getChannel();
        ByteBuffer buffer;
        try {
            // Sizes the buffer from the whole file; on any failure the method returns null, and
            // the finally block still closes the channel.
            buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
        } catch (Exception e) {
            ImageLogger.error(e);
            return null;
        } finally {
            try {
                channel.close();
            } catch (IOException e) {
                ImageLogger.error(e);
            }
        }
        // The read leaves the position at the end, and copyPixelsFromBuffer reads from the current
        // position, so it must be reset first.
        buffer.rewind();
        // The dimensions come from setSize, not from the file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        if (ImageLogger.canInfo()) {
            long elapsedTime = watch.stop().getElapsedTimeMillis();
            ImageLogger.info(String.format("[%d ms], RawImageFileCacherImpl.decodeStream (%dx%d, %s)", elapsedTime, width, height, ImageUtils.getBitmapToString(bitmap)));
        }
        return bitmap;
    }
}
