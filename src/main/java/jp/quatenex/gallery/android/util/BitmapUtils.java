/*
 * Tells whether a file starts with the three characters "GIF". isGIF handles null or missing files
 * and closes the file stream, and passes the open stream to isGifStream, which reads the first
 * characters through a reader; every failure path answers false.
 */
package jp.quatenex.gallery.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;

public class BitmapUtils {

    public static boolean isGIF(File file) {
        if (file != null) {
            FileInputStream fileInputStream = null;
            try {
                // A missing file returns false before any stream is opened, so the finally block
                // has nothing to close.
                if (!file.exists()) {
                    return false;
                }
                fileInputStream = new FileInputStream(file);
                return isGifStream(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return false;
    }

    private static boolean isGifStream(InputStream is) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is);
            // The buffer holds exactly three chars; if fewer arrive, the unfilled slots stay zero,
            // so the string cannot equal "GIF" and the answer is false.
            CharBuffer cb = CharBuffer.allocate(3);
            int checkedReadSize = reader.read(cb);
            if (checkedReadSize > 0) {
                String s = String.valueOf(cb.array());
                if ("GIF".equals(s)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
