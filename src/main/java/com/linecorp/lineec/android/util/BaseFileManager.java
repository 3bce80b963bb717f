package com.linecorp.lineec.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.util.io.ExternalStorageUtil;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

/**
 * Shared file work of the file managers: the temp directory under the app's external data
 * directory, stream copies and copying a picked image or video into a temp file.
 */
public class BaseFileManager {

    /**
     * Copies everything and closes both streams; a failure is logged and leaves a partial copy.
     */
    protected static void copyStream(InputStream is, OutputStream os) {
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.d("BaseFileManager", "copy failed", e);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copyOrThrow(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            os.close();
        }
    }

    protected static File getTempDirectory(Context context) throws NotAvailableExternalStorageException {
        if (!ExternalStorageUtil.isWritableExternalStorage()) {
            throw new NotAvailableExternalStorageException("not writable external storage.");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/temp");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new NotAvailableExternalStorageException("can't create " + dir);
        }
        return dir;
    }

    /**
     * Copies the content behind fileUri into a new temp file and returns its path, or null when
     * it can't be read or stored.
     */
    protected static String downloadFile(boolean image, Uri fileUri) {
        Context context = ApplicationKeeper.getApplication();
        try {
            File file = new File(getTempDirectory(context), System.currentTimeMillis() + (image ? ".jpg" : ".mp4"));
            InputStream is = context.getContentResolver().openInputStream(fileUri);
            if (is == null) {
                return null;
            }
            FileOutputStream os;
            try {
                os = new FileOutputStream(file);
            } catch (IOException e) {
                is.close();
                throw e;
            }
            copyOrThrow(is, os);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.d("BaseFileManager", "download failed: " + fileUri, e);
            return null;
        }
    }
}
