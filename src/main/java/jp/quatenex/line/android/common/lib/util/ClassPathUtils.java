package jp.quatenex.line.android.common.lib.util;

import java.io.Closeable;

public final class ClassPathUtils {

    private ClassPathUtils() {
    }

    /**
     * Closes the stream or channel, ignoring null and any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
