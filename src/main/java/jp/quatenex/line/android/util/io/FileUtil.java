package jp.quatenex.line.android.util.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.common.ApplicationContextKeeper;

/**
 * File copies and the app's base folder on external storage.
 */
public final class FileUtil {

    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /**
     * Copies the whole stream and closes both streams, also on failure.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        copy(in, openOutput(target, in));
    }

    /**
     * Copies a content or file URI's data, read through the application's content resolver.
     */
    public static void copy(Uri source, File target) throws IOException {
        InputStream in = ApplicationContextKeeper.getApplication().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(source));
        }
        copy(in, openOutput(target, in));
    }

    /**
     * Writes the bitmap as a JPEG (quality 100), or as a PNG when the file name ends in ".png".
     */
    public static void saveBitmap(File target, Bitmap bitmap) throws IOException {
        Bitmap.CompressFormat format = target.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("could not write " + target);
            }
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The app's own folder on external storage, created when missing.
     */
    public static File getBaseDirectory(Context context) throws NotAvailableExternalStorageException {
        File dir = ExternalStorageUtil.isAvailableExternalStorage() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            throw new NotAvailableExternalStorageException("external storage is not available");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static OutputStream openOutput(File target, InputStream in) throws IOException {
        try {
            return new FileOutputStream(target);
        } catch (IOException e) {
            closeQuietly(in);
            throw e;
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}
