/*
 * Static helpers for building and closing streams, copying bytes, describing exceptions and
 * drawing random numbers, plus two shared slots for a Context and a Handler. The stream factories
 * wrap a file or stream in 32 KB buffered Data streams and return null rather than throw, closing
 * any half-built layers first. Failures are handed to eat, so callers see them only as null or
 * false results.
 */
package com.linecorp.lineec.android.base.util;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

public class JavaUtils {

    /**
     * Joins the class name and message with " : "; a null throwable gives an empty string.
     */
    public static String text(Throwable t)
    {
        return (null != t) ? t.getClass().getName() + " : " + t.getMessage() : "";
    }

    /**
     * Both ends are included: min 1 and max 6 make nextInt(6) give 0..5, and adding 1 gives 1..6.
     * If max is below min, nextInt throws.
     */
    public static int getRandom(int min, int max)
    {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * The body is empty, so every catch that calls this ends silently.
     */
    public static void eat(Throwable t)
    {
    }
    
    /**
     * Returns null for a null file, a missing file or any other failure. Closing the result also
     * closes the file under it.
     */
    public static DataInputStream inputStream(File inputFile)
    {
        FileInputStream fis = null;
        BufferedInputStream is = null;
        DataInputStream dis = null;

        if (null != inputFile) {

            try {
                fis = new FileInputStream(inputFile);
                is = new BufferedInputStream(fis, 0x8000);
                dis = new DataInputStream(is);

            } catch (FileNotFoundException e) { eat(e);
            } catch (Exception e) { eat(e);
            } finally {

                // dis is null only when construction failed, so any layers already opened are
                // closed here. On success the caller owns them.
                if (null == dis) {
                    JavaUtils.close((Closeable) null);
                    JavaUtils.close(is);
                    JavaUtils.close(fis);
                }
            }
        }

        return dis;
    }

    public static DataInputStream inputStream(InputStream inputStream)
    {
        BufferedInputStream is = null;
        DataInputStream dis = null;

        if (null != inputStream) {

            try {
                is = new BufferedInputStream(inputStream, 0x8000);
                dis = new DataInputStream(is);

            } catch (Exception e) { eat(e);
            } finally {

                if (null == dis) {
                    JavaUtils.close((Closeable) null);
                    JavaUtils.close(is);
                }
            }
        }

        return dis;
    }

    public static DataOutputStream outputStream(File outputFile)
    {
        FileOutputStream fos = null;
        BufferedOutputStream os = null;
        DataOutputStream dos = null;

        if (null != outputFile) {

            try {
                // create directory if not exists
                final String outputFilePath = outputFile.getAbsolutePath();
                final int indexOfLastSeparator = outputFilePath.lastIndexOf(File.separator);
                if (-1 != indexOfLastSeparator) {
                    final String directoryPath = outputFilePath.substring(0, indexOfLastSeparator);
                    final File outputDirFile = new File(directoryPath);
                    if (!outputDirFile.exists()) {
                        outputDirFile.mkdirs();
                    }
                }

                // Opening the file truncates any existing content.
                fos = new FileOutputStream(outputFile);
                os = new BufferedOutputStream(fos, 0x8000);
                dos = new DataOutputStream(os);

            } catch (FileNotFoundException e) { eat(e);
            } catch (Exception e) { eat(e);
            } finally {

                if (null == dos) {
                    JavaUtils.close((Closeable) null);
                    JavaUtils.close(os);
                    JavaUtils.close(fos);
                }
            }
        }

        return dos;
    }

    public static DataOutputStream outputStream(OutputStream outputStream)
    {
        BufferedOutputStream os = null;
        DataOutputStream dos = null;

        if (null != outputStream) {

            try {
                os = new BufferedOutputStream(outputStream, 0x8000);
                dos = new DataOutputStream(os);

            } catch (Exception e) { eat(e);
            } finally {

                if (null == dos) {
                    JavaUtils.close((Closeable) null);
                    JavaUtils.close(os);
                }
            }
        }

        return dos;
    }

    /**
     * Returns true only if reading reached end of stream and the flush succeeded. Neither stream
     * is closed, and after a failure part of the data may already be written.
     */
    public static boolean copy(InputStream is, OutputStream os)
    {
        boolean result = false;

        if (null != is && null != os) {
            try {
                byte[] data = new byte[0x8000];
                int len = 0;
                while (true) {
                    len = is.read(data);
                    if (-1 == len) {
                        break;
                    } else if (0x8000 > len) {
                        os.write(data, 0, len);
                    } else {
                        os.write(data);
                    }
                }

                os.flush();
                result = true;

            } catch (Exception e) { eat(e); }
        }

        return result;
    }
    
    /**
     * Null-safe close that swallows IOException; the Socket and ServerSocket overloads follow the
     * same rule.
     */
    public static void close(Closeable closeable)
    {
        if (null != closeable) {
            try {
                closeable.close();

            } catch (IOException e) { eat(e); }
        }
    }

    public static void close(Socket socket)
    {
        if (null != socket) {
            try {
                socket.close();

            } catch (IOException e) { eat(e); }
        }
    }

    public static void close(ServerSocket ss)
    {
        if (null != ss) {
            try {
                ss.close();

            } catch (IOException e) { eat(e); }
        }
    }

    public static int log(String tag, String msg)
    {
        return 0;
    }

    public static int log(String tag, String format, Object... args)
    {
        return 0;
    }
    
    /**
     * Volatile, so a value stored by one thread is seen by reads on others; null until something
     * assigns it.
     */
    public static volatile Context context = null;
    public static volatile Handler handler = null;

}
