/*
 * Saves and loads bitmaps in a raw format: an 8-byte header with width then height as big-endian
 * ints (ByteBuffer's default order), followed by width*height*4 bytes of ARGB_8888 pixels.
 * saveBitmap writes to filepath plus ".tmp" and renames that over the target only after a full
 * write. loadBitmap reads the header, then hands the rest of the same stream to decodeFromStream.
 * loadBitmapSafely wraps loadBitmap and turns exceptions and OutOfMemoryError into null.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.line.android.common.lib.util.StopWatch;

import unnamed.ImageSize;

public class RawImageUtils {

    public static boolean saveBitmap(String filepath, Bitmap bitmap) {
        // Only ARGB_8888 is accepted, because the pixel buffer is sized at 4 bytes per pixel.
        AssertException.assertTrue(Bitmap.Config.ARGB_8888.equals(bitmap.getConfig()));
        
        StopWatch watch = new StopWatch();
        FileOutputStream output = null;
        File bakFile = new File(filepath + ".tmp");
        try {
            output = new FileOutputStream(bakFile);
            // A 640x480 bitmap needs 1228800 bytes here, so the file holds 1228808 bytes including
            // the header.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
            bitmap.copyPixelsToBuffer(buffer);
            
            ImageSize imageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
            ImageLogger.debug("copyToBuffer : " + imageSize);
            ByteBuffer headerBuffer = ByteBuffer.allocate(8);
            headerBuffer.putInt(imageSize.width);
            headerBuffer.putInt(imageSize.height);
            // The header goes first, and loadBitmap reads the fields back in the same
            // width-then-height order.
            output.write(headerBuffer.array());
            
            output.write(buffer.array());
            output.flush();
        } catch (Exception e) {
            ImageLogger.warn("failed to save file cache", e);
            // Returns before the rename, so the target file is untouched and the .tmp file is not
            // deleted.
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    ImageLogger.warn(e);
                }
            }
        }
        // the data is written to a temporary file first and then moved into place
        bakFile.renameTo(new File(filepath));
        if (ImageLogger.canInfo()) {
            long elapsedTime = watch.stop().getElapsedTimeMillis();
            ImageLogger.info(String.format("[%d ms], RawImageUtil.saveBitmap(%s)", elapsedTime, filepath));
        }
        return true;
    }

    private static Bitmap decodeFromStream(final FileInputStream fis, int width, int height) {
        // The channel shares its position with fis, so reading starts after the 8 header bytes,
        // while size() still counts the whole file.
        FileChannel channel = fis.getChannel();
        ByteBuffer buffer;
        try {
            // The buffer is 8 bytes larger than the pixel data; those trailing bytes stay zero and
            // are never consumed, since the bitmap takes only width*height*4 bytes.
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
        // Resets the position so copyPixelsFromBuffer starts at the first pixel byte.
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /**
     * Returns null on OutOfMemoryError or any exception, with a warning logged.
     */
    public static Bitmap loadBitmapSafely(String filepath) {
        try {
            return loadBitmap(filepath);
        } catch (OutOfMemoryError e) {
            ImageLogger.warn("Got oom exception", e);
        } catch (Exception e) {
            ImageLogger.warn(e);
        }
        return null;
    }
    
    public static Bitmap loadBitmap(String filepath) throws Exception {
        StopWatch watch = new StopWatch();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filepath);
            ByteBuffer buffer = ByteBuffer.allocate(8);
            // Uses a single read; if it yields fewer than 8 bytes, the method returns null without
            // throwing.
            int readLength = fis.read(buffer.array());
            
            if (readLength != 8) { return null; } // incomplete header
            // Reading into the backing array does not move the buffer's position, so getInt starts
            // at offset 0.
            int width = buffer.getInt();
            int height = buffer.getInt();
            ImageSize imageSize = new ImageSize(width, height);
            ImageLogger.debug("getRawImageHeaderFromInputStream : " + imageSize);
            
            Bitmap bitmap = decodeFromStream(fis, imageSize.width, imageSize.height);
            if (ImageLogger.canInfo()) {
                long elapsedTime = watch.stop().getElapsedTimeMillis();
                ImageLogger.info(String.format("[%d ms], RawImageUtil.loadBitmap", elapsedTime));
            }
            return bitmap;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }
}
